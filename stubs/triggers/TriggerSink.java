// Stand-in for a trigger callback that receives one value.
package triggers;

public interface TriggerSink {
    void emit(Object value);
}
