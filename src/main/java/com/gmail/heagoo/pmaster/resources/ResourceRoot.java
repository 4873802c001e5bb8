/*
 * Declares an empty final class with no fields or methods.
 */
package com.gmail.heagoo.pmaster.resources;

public final class ResourceRoot
{
}
