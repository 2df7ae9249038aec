/*
 * Pluggable logging sink with debug, error, info, verbose and warning levels, each taking a tag
 * and a nullable message, plus an overload that also takes a Throwable. An implementation is
 * registered through Sdk.setLogger.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/*
  Implement this interface to change logging mechanism.
 */
public interface Logger {
    void d(@NonNull final String s, @Nullable final String s2);

    void d(@NonNull final String s, @Nullable final String s2,
           @NonNull final Throwable t);

    void e(@NonNull final String s, @Nullable final String s2);

    void e(@NonNull final String s, @Nullable final String s2,
           @NonNull final Throwable t);

    void i(@NonNull final String s, @Nullable final String s2);

    /**
     * Unlike the other Throwable overloads, this one marks the tag as nullable and leaves the
     * Throwable unannotated.
     */
    void i(@Nullable final String s, @Nullable final String s2,
           final Throwable t);

    void v(@NonNull final String s, @Nullable final String s2);

    void v(@NonNull final String s, @Nullable final String s2,
           @NonNull final Throwable t);

    void w(@NonNull final String s, @Nullable final String s2);

    void w(@NonNull final String s, @Nullable final String s2,
           @NonNull final Throwable t);
}
