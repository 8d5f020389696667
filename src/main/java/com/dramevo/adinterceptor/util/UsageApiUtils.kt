/*
 * Configures the usage API's ApiUtils with a fixed base URL and false.
 */
package com.dramevo.adinterceptor.util

import com.dramevo.usageapi.ApiUtils

class UsageApiUtils : ApiUtils("https://api.vendor-one.example/v1/", false)
