/*
 * Configures the ad API's ApiUtils with a fixed base URL and false.
 */
package com.dramevo.adinterceptor.util

import com.dramevo.adapi.ApiUtils

class AdApiUtils : ApiUtils("https://api.vendor-one.example/v1/", false)
