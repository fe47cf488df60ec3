Placeholder for the activity-recognition model: a frozen TensorFlow graph with input LSTM_1_input
float [1,100,12] and output Dense_2/Softmax float [7]. The trained model is not available here;
the TensorFlow stand-in (stubs/main/java/org/tensorflow) reads these bytes as its weights.
