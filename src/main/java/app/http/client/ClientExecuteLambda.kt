/*
 * Runs a request on the client's engine, but only while the client's coroutine Job is active.
 */
package app.http.client

import app.dispatch3.ClientEngine
import app.http.errors.ClosedClientException
import app.http.request.HttpRequestBuilder
import kotlinx.coroutines.Job

internal class ClientExecuteLambda(private val client: HttpClient, private val request: HttpRequestBuilder) {
   suspend operator fun invoke(): HttpClientCall =
       if(client.coroutineContext[Job]?.isActive != true){
           throw ClosedClientException("Client already closed", 1)
       } else {
           (client as ClientEngine).execute(request)
       }
}
