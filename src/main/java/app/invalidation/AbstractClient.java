/*
 * Abstract base joining Client and ClientProvider, adding no members.
 */
package app.invalidation;

import app.client.Client;

public abstract class AbstractClient implements Client, ClientProvider
{
}
