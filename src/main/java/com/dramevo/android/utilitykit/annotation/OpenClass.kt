package com.dramevo.android.utilitykit.annotation

/**
 * A class annotation that is retained at runtime.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class OpenClass
