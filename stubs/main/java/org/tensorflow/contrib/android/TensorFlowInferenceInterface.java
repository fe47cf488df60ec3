// Stand-in for TensorFlow Android (org.tensorflow.contrib.android), written here: this is NOT
// TensorFlow and not its code. The real class runs a frozen graph in TensorFlow's native runtime,
// which cannot load on this JVM. This one keeps the call pattern and computes from its inputs:
// the model asset is read as the real class reads it (a missing or empty model throws), fed
// tensors are kept, and each fetched output is a softmax over per-class scores, a linear function
// of the per-feature mean and spread of the fed input whose weights are taken from the model
// file's bytes. The result depends only on the model and the input; the graph is not evaluated.
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class TensorFlowInferenceInterface {
    private static final String ASSET_FILE_PREFIX = "file:///android_asset/";

    private final byte[] mModel;
    private float[] mInput;
    private long[] mInputDims;
    private List<String> mLastOutputs;
    private float[] mStats;

    public TensorFlowInferenceInterface(AssetManager assetManager, String model) {
        try (InputStream in = model.startsWith(ASSET_FILE_PREFIX)
                ? assetManager.open(model.substring(ASSET_FILE_PREFIX.length()))
                : new FileInputStream(model)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            mModel = out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Failed to load model from '" + model + "'", e);
        }
        if (mModel.length == 0) {
            throw new IllegalArgumentException("Empty model file '" + model + "'");
        }
    }

    /** Keeps a float tensor of the given shape (row-major); this stand-in takes one input per run. */
    public void feed(String inputName, float[] src, long... dims) {
        long size = 1;
        for (long d : dims) {
            size *= d;
        }
        if (size != src.length) {
            throw new IllegalArgumentException("Input " + inputName + " has " + src.length
                    + " values, shape " + Arrays.toString(dims) + " needs " + size);
        }
        mInput = src.clone();
        mInputDims = dims.clone();
    }

    /**
     * Runs on the input fed since the last run: takes the mean and spread of each feature (the
     * last dimension; the others are steps). The named outputs can then be fetched.
     */
    public void run(String[] outputNames) {
        if (mInput == null) {
            throw new IllegalStateException("run() without fed input");
        }
        int features = mInputDims.length == 0 ? 1 : (int) Math.max(1, mInputDims[mInputDims.length - 1]);
        int steps = mInput.length / features;
        mStats = new float[2 * features];
        for (int f = 0; f < features && steps > 0; f++) {
            double sum = 0;
            double squares = 0;
            for (int t = 0; t < steps; t++) {
                float v = mInput[t * features + f];
                sum += v;
                squares += v * v;
            }
            double mean = sum / steps;
            mStats[2 * f] = (float) mean;
            mStats[2 * f + 1] = (float) Math.sqrt(Math.max(0, squares / steps - mean * mean));
        }
        mInput = null;
        mLastOutputs = Arrays.asList(outputNames);
    }

    /** Fills dst with the class probabilities of the named output, one class per element of dst. */
    public void fetch(String outputName, float[] dst) {
        if (mLastOutputs == null || !mLastOutputs.contains(outputName)) {
            throw new IllegalArgumentException("Output " + outputName + " was not computed by the last run()");
        }
        double[] scores = new double[dst.length];
        double max = Double.NEGATIVE_INFINITY;
        int k = outputName.hashCode() & 0xffff;
        for (int c = 0; c < dst.length; c++) {
            double score = weight(k++);
            for (float s : mStats) {
                score += weight(k++) * s;
            }
            scores[c] = score;
            max = Math.max(max, score);
        }
        double total = 0;
        for (int c = 0; c < dst.length; c++) {
            scores[c] = Math.exp(scores[c] - max);
            total += scores[c];
        }
        for (int c = 0; c < dst.length; c++) {
            dst[c] = (float) (scores[c] / total);
        }
    }

    /** A weight in [-1, 1) taken from the model bytes. */
    private float weight(int index) {
        return mModel[(int) ((index * 7919L) % mModel.length)] / 128f;
    }
}
