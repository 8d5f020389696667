/*
 * Wraps an IapEvent list, which is empty when no argument is given.
 */
package com.dramevo.usageapi.entity.upload.iap

data class PackageData(val iapEvents: List<IapEvent> = ArrayList())
