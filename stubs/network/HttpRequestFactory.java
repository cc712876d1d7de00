// Stand-in for the transport runtime's HTTP request factory (only its identity is used).
package network;

public class HttpRequestFactory {
}
