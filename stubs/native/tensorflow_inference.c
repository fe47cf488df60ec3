/*
 * Stand-in for TensorFlow's native library "tensorflow_inference" (not TensorFlow's code): empty,
 * so that System.loadLibrary("tensorflow_inference") in com.ixdario.arlibrary.HARClassifier succeeds.
 */
