// Stand-in for Firebase's UserAgentPublisher.
package platform;

public interface UserAgentPublisher {
}
