/*
 * Contract for objects that hand out a Client through getClient.
 */
package app.invalidation;

import app.client.Client;

public interface ClientProvider
{
    Client getClient();
}
