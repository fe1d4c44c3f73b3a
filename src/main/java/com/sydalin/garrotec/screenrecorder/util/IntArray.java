/*
 * Growable list of primitive ints kept in a public backing array that starts at 8 slots and
 * doubles when full.
 */
package com.sydalin.garrotec.screenrecorder.util;

public class IntArray {
    public int[]   data = new int[8];
    public int     size = 0;

    public void add(int i) {
        if (data.length == size) {
            // Example: a full 8-slot array becomes 16 slots, and the first size values are copied
            // over.
            int[]   newData = new int[size + size];
            System.arraycopy(data, 0, newData, 0, size);
            data    = newData;
        }
        data[size++] = i;
    }
    public void clear() {
        size = 0;
        if (data.length != 8) {
            data = new int[8];
        }
    }

    public int[] getData() {
        return data;
    }

    public int pop() {
        return data[--size];
    }

    public int getSize() {
        return size;
    }
}
