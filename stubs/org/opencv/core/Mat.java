// Stand-in for OpenCV's matrix (org.opencv.core.Mat), which is not served: a plain rows x cols
// matrix of double channels. The QR screens read a code's corners with get(row, col)[0]
// (row = corner, column 0 = x, column 1 = y); the QR decoder stand-in (kb.a_2) fills them with put.
package org.opencv.core;

public class Mat {
    private final int cols;
    private final double[][] data;

    public Mat(int rows, int cols) {
        this.cols = cols;
        this.data = new double[rows * cols][];
        for (int i = 0; i < data.length; i++) {
            data[i] = new double[1];
        }
    }

    public double[] get(int row, int col) {
        return data[row * cols + col].clone();
    }

    public void put(int row, int col, double... values) {
        data[row * cols + col] = values.clone();
    }
}
