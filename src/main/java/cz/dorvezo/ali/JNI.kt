package cz.dorvezo.ali

/**
 * Marks members that native code calls.
 */
annotation class JNI
