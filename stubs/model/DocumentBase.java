// Stand-in for Firestore's Document interface.
package model;

public interface DocumentBase {
}
