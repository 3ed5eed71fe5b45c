package net;

/** A node of a request network; kind says what it does (0 when not given). */
public class Node {
    public final int kind;

    public Node() {
        this(0);
    }

    public Node(int kind) {
        this.kind = kind;
    }
}
