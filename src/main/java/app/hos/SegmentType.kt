/*
 * Defines the two segment kinds, Off and Sp, that SsbSegment stores.
 */
package app.hos

enum class SegmentType {
  Off, Sp
}
