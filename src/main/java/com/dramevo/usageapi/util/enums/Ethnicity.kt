/*
 * Maps ethnicity choices to fixed integer codes, with -1 meaning unset.
 */
package com.dramevo.usageapi.util.enums

enum class Ethnicity(val value: Int) {
    NOT_SET(-1),
    AMERICAN_INDIAN_OR_ALASKA_NATIVE(0),
    ASIAN(1),
    BLACK_OR_AFRICAN_AMERICAN(2),
    HISPANIC_LATINO_OR_SPANISH_ORIGIN(3),
    MIDDLE_EASTERN_OR_NORTH_AFRICAN(4),
    NATIVE_HAWAIIAN_OR_OTHER_PACIFIC_ISLANDER(5),
    WHITE(6),
    MULTI_ETHNIC(7),
    PREFER_NOT_TO_DISCLOSE(8),
    OTHER(9);

    companion object {
        /**
         * Both lookups throw NoSuchElementException on no match, e.g. code 10; the name lookup is
         * case-sensitive.
         */
        fun findEthnicity(value: Int) : Ethnicity = values().first { it.value == value }
        fun findEthnicity(value: String) : Ethnicity = values().first { it.name == value }
    }
}
