/*
 * Generic stack on a doubly linked list whose current node is always an empty slot just above the
 * top value. Pushing stores the value in that slot, appends a fresh slot and moves up; popping
 * moves down, unlinks the slot above and clears the value. An empty stack has no node below the
 * slot, so pop and peek return null.
 */
package com.zalterel.labyrinth;

public class Pila<V> {

    private class Nodo {
        V valor;
        Nodo nodo_ant;
        Nodo nodo_sig;
    }

    private int elements = 0;
    private Nodo position;

    public Pila() {
        position = new Nodo();
        position.valor = null;
        position.nodo_ant = position.nodo_sig = null;
    }

    public void push() {
        position.nodo_sig = new Nodo();
        position.nodo_sig.valor = null;
        position.nodo_sig.nodo_ant = position;
        position.nodo_sig.nodo_sig = null;
    }

    public void push(V value) {
        position.valor = value;
        elements++;
        push();
        position = position.nodo_sig;
    }

    public V pop() {
        if (position.nodo_ant == null) {
            return null;
        }
        position = position.nodo_ant;
        position.nodo_sig = null;
        V v = position.valor;
        position.valor = null;
        elements--;
        return v;
    }

    public V peek() {
        if (position.nodo_ant == null) {
            return null;
        }
        return (position.nodo_ant.valor);
    }

    public void clean() {
        while (size() > 0) {
            pop();
        }
    }

    public int size() {
        return elements;
    }
}
