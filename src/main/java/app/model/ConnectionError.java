/*
 * Names the outcomes a connection attempt can end in, from no error to server and network
 * failures.
 */
package app.model;

/**
 * Indicates errors in the connection.<br>
 */
public enum ConnectionError
{
	UNKNOWN,
	NO_ERROR,
	NO_INTERNET_CONNECTION,
	LOW_INTERNET_CONNECTION,
	SERVER_RESPONSE_NOT_EQUAL_TO_200,
	SERVER_RESPONSE_EQUAL_TO_404,
	SERVER_BAD_RESPONSE,
	SERVER_CERTIFICATE_ISSUE,
	UNKNOWN_HOST_EXCEPTION,
}
