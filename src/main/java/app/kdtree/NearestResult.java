/*
 * Hooks a point type gives KdTree: per-axis ordering, per-axis squared gap, squared distance.
 */
package app.kdtree;

import java.util.Comparator;

public abstract class NearestResult<T> {

    protected abstract double axisDistance(T o, int axis);

    protected abstract Comparator axisComparator(int axis);

    protected abstract double squaredDistance(T o);
}
