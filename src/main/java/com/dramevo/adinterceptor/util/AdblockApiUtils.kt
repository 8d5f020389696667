/*
 * Configures the adblock API's ApiUtils with a fixed base URL and false.
 */
package com.dramevo.adinterceptor.util

import com.dramevo.adblockapi.ApiUtils

class AdblockApiUtils : ApiUtils("https://filter-host.example/", false)
