/*
 * Runs a frozen TensorFlow graph from the app assets on one window of readings and returns its
 * softmax output. The native library loads once with the companion, and each instance loads the
 * graph. Each prediction feeds, runs and fetches in that order.
 */
package com.ixdario.arlibrary

import android.content.Context

import org.tensorflow.contrib.android.TensorFlowInferenceInterface

class HARClassifier(context: Context) {

    companion object {
        private const val MODEL_FILE = "file:///android_asset/frozen_HAR.pb"
        /**
         * The data must hold 1 × 100 × 12 = 1200 floats, fed as a single batch.
         */
        private val INPUT_SIZE = longArrayOf(1, 100, 12)
        private const val INPUT_NODE = "LSTM_1_input"
        private const val OUTPUT_NODE = "Dense_2/Softmax"
        private val OUTPUT_NODES = arrayOf(OUTPUT_NODE)
        private const val OUTPUT_SIZE = 7

        init {
            System.loadLibrary("tensorflow_inference")
        }
    }

    private val inferenceInterface: TensorFlowInferenceInterface =
        TensorFlowInferenceInterface(context.assets, MODEL_FILE)

    fun predictProbabilities(data: FloatArray): FloatArray {
        // This receives the 7 class probabilities read from the softmax node.
        val result = FloatArray(OUTPUT_SIZE)
        inferenceInterface.feed(INPUT_NODE, data, *INPUT_SIZE)
        inferenceInterface.run(OUTPUT_NODES)
        inferenceInterface.fetch(OUTPUT_NODE, result)
        return result
    }
}
