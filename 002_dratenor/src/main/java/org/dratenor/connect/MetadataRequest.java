/*
 * Marker subtype of Request that factories return for provider metadata queries.
 */
package org.dratenor.connect;

public interface MetadataRequest
extends Request
{
}
