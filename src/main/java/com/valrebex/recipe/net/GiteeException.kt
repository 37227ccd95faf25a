/*
 * Exception thrown by GiteeClient for unexpected HTTP status codes.
 */
package com.valrebex.recipe.net

class GiteeException(msg: String) : Exception(msg)
