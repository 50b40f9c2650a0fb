/*
 * Holds the canonical names of two marker classes as static fields that Java code can read
 * directly.
 */
package app.classnames

import markers.MarkerClassOne
import markers.MarkerClassTwo

object ClassNameConstants {
    @JvmField
    val firstClassName: String = MarkerClassOne::class.java.canonicalName
    @JvmField
    val secondClassName: String = MarkerClassTwo::class.java.canonicalName
}
