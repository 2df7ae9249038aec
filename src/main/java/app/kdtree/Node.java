/*
 * Tree node holding one point and its left and right subtrees; null marks an empty side.
 */
package app.kdtree;

public class Node<T extends NearestResult<T>> {

    Node<T> left;
    Node<T> right;
    T point;

    public Node(Node<T> left, Node<T> right, T point) {
        this.left = left;
        this.right = right;
        this.point = point;
    }
}
