// Stand-in for WorkManager's WorkTagDao (o_2.kt implements its query itself).
package work;

public interface TagDao {
}
