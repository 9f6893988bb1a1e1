/*
 * Pairs a query bound to its FirebaseFirestore with the list of aggregate names to compute over
 * that query's documents.
 */
package app.internal;

import java.util.List;

/*
 * AggregateRequest
 *
 * An aggregation over a query's documents.
 */
public final class AggregateRequest {
    public final DocumentSnapshotWrapper query;
    public final List aggregateFields;

    public AggregateRequest(DocumentSnapshotWrapper query, List aggregateFields) {
        this.query = query;
        this.aggregateFields = aggregateFields;
    }
}
