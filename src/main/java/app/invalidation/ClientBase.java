/*
 * Abstract base combining Client with ClientProvider, declaring nothing further.
 */
package app.invalidation;

import app.client.Client;

public abstract class ClientBase implements Client, ClientProvider
{
}
