/*
 * Builds a balanced 3D k-d tree by splitting on the median along x, y, z in turn, then finds the
 * nearest point by descending toward the query and backtracking only where needed. The tree must
 * hold at least one point to be searched.
 */
package app.kdtree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Implementation of a 3-Dimensional KdTree
public class KdTree<T extends NearestResult<T>> {

    private final Node<T> root;

    public KdTree(List<T> points) {
        root = build(points, 0);
    }


    private Node<T> build(List<T> points, int depth) {
        if (points.isEmpty()) return null;
        int dim = depth % 3;
        // Sorts the given list in place; sublists are copied so deeper sorts leave this level
        // alone. Example: 5 points give half 2 and two points per side.
        Collections.sort(points, points.get(0).axisComparator(dim));
        int half = points.size() / 2;
        return new Node<>(
                build(new ArrayList<>(points.subList(0, half)), depth + 1),
                build(new ArrayList<>(points.subList(half + 1, points.size())), depth + 1),
                points.get(half));
    }

    private Node<T> searchNearest(Node<T> node, T point, int depth) {
        int dim = depth % 3;
        Node<T> c, r;
        int comparison = point.axisComparator(dim).compare(point, node.point);

        c = comparison < 0 ? node.left : node.right;
        r = comparison < 0 ? node.right : node.left;

        Node<T> best = (c == null) ? node : searchNearest(c, point, depth + 1);

        if (node.point.squaredDistance(point) < best.point.squaredDistance(point)) best = node;

        // The far side can hold a closer point only if the splitting plane is nearer than the
        // current best.
        if (r != null && node.point.axisDistance(point, dim) < best.point.squaredDistance(point)) {
            Node<T> temp = searchNearest(r, point, depth + 1);
            if (temp.point.squaredDistance(point) < best.point.squaredDistance(point)) best = temp;
        }
        return best;
    }

    public T findNearest(T point) {
        return searchNearest(root, point, 0).point;
    }
}
