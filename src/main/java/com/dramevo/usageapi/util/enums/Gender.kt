/*
 * Maps gender to integer codes; findGender throws for codes like 3.
 */
package com.dramevo.usageapi.util.enums

enum class Gender(val value: Int) {
    NOT_SET(-1),
    MALE(0),
    FEMALE(1),
    OTHER(2);

    companion object {
        fun findGender(value: Int) : Gender = values().first { it.value == value }
    }
}
