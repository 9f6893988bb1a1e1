// Stand-in for Firebase's HeartBeatConsumer.
package heartbeat;

public interface HeartBeatConsumer {
}
