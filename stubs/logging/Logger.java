// Stand-in for the transport runtime's logger (only its identity is used).
package logging;

public class Logger {
}
