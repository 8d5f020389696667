/*
 * Declares a service type with no members, so implementing it needs nothing.
 */
package com.dramevo.adblockapi.service

interface InfoService
