/*
 * Declares a service type with no members of its own.
 */
package com.dramevo.usageapi.service

interface IapService
