/*
 * Contract with one method that acts on a non-null Sign.
 */
package com.ut.eld.view.tab.signredesign.data;

import androidx.annotation.NonNull;

import com.ut.eld.view.tab.signredesign.data.model.Sign;

public interface SignUseCase {

    void sign(@NonNull Sign sign);
}
