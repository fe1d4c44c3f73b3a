package com.calvotor.audioiolib.audio

import android.content.Context
import android.media.AudioRecord
import android.util.Log
import com.calvotor.audioiolib.dsp.DSPUtils
import com.calvotor.audioiolib.dsp.EvaluationEngine
import com.calvotor.audioiolib.interfaces.PlaybackInfoProvider
import com.calvotor.audioiolib.internal.AudioCircularBuffer
import com.calvotor.audioiolib.internal.AudioFeaturesCircularBuffer
import com.calvotor.audioiolib.internal.PitchInstanceDur
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class AudioRecorderWithDSP {

    var yinHandle = 0L // Handle to the yinTracker instance

    val recorder : AudioRecorder
    var pitchBuffer  : AudioCircularBuffer?= null //Pitch tracker buffer
    var featuresBuffer: AudioFeaturesCircularBuffer?= null
    lateinit var dspUtils : DSPUtils
    lateinit var encoder : AACEncoderOld

    var vadBuffer  : AudioCircularBuffer?= null //Vad OBuffer
    var encodingBuffer  : AudioCircularBuffer?= null //Encoding buffer

    var pitchExecutor :  ScheduledExecutorService? = null
    var pitchFuture :  ScheduledFuture<*>? = null
    var evaluationEngine   : EvaluationEngine?= null
    var vad : VoiceActivityDetection? = null
    var vadExecutor : ScheduledExecutorService? = null
    var vadFuture :  ScheduledFuture<*>? = null
    var vadPeriodMs = 0L
    var speechProbSum = 0.0f
    var vadFrameCount = 0
    var speechRatio = 0.0f
    val vadLock = Any()
    var pitchThreshold = 0f
    var readPeriodMs = 10 //default is 10ms
    var sampleRate : Int = 16000 // sampling rate
    var pitchIndex = 0
    val resetLock = Any()
    val accuracyLock = Any()
    var evaluationActive = false


    var playbackInfoProvider : PlaybackInfoProvider? = null
    var encodingEnabled = false

    var matchedPitchCount = 0L // for pitch accuracy
    var pitchFrameCount = 0L

    lateinit var referencePitches : MutableList<PitchInstanceDur>
    var referenceDurationMs = 0 // duration in ms


    /*
    *   Call this constructor if creating a object that will record and track
    *   the pitch, without evaluation or VAD
    *
     */
    constructor(){
        recorder = AudioRecorder()
        // On failure this returns before dspUtils and the buffers are set. Check
        // isRecorderInitialized() before calling any other method.
        if(recorder.audioRecord == null || recorder.audioRecord?.state != AudioRecord.STATE_INITIALIZED){
            return
        }
        recorder.owner = this
        sampleRate = 16000
        //Create object for dsp utils
        dspUtils = DSPUtils()

        //Create the SharedBuffers object so you can start
        //the read and write of data
        initBuffers(40, 10)
    }


    /*
    *   Constructor in the case that you want to run the evaluation and
    *   voice activity detection.
     */

    constructor(context: Context){
        recorder = AudioRecorder()
        if(recorder.audioRecord == null || recorder.audioRecord?.state != AudioRecord.STATE_INITIALIZED){
            return
        }
        recorder.owner = this
        sampleRate = 16000
        //Create object for dsp utils
        dspUtils = DSPUtils()

        evaluationEngine = EvaluationEngine()

        //OBuffer initialization. If vad is not enables, buffer
        //should not be created
        try{
            vad = VoiceActivityDetection(context)
            val VB = vad?.frameSize!!

            val hop = VB*2
            // The period is one VAD frame of audio, truncated to whole ms. For example, 512
            // samples at 16000 Hz give 32 ms. A frameSize under 16 gives 0, which
            // scheduleAtFixedRate rejects in start2.
            vadPeriodMs = (VB*1000L)/sampleRate

            vadBuffer = AudioCircularBuffer(VB*8, recorder.frameSizeInBytes, hop, hop, sampleRate)
            vadExecutor = Executors.newScheduledThreadPool(1)

            resetVadStats()
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }


    // Compares a detected pitch with the reference pitch at the given time and updates the accuracy counts
    fun updatePitchAccuracy(timeMs: Long, pitch: Float) {
        // Throws ArithmeticException while referenceDurationMs is 0, and referencePitches must be
        // set first. The modulo replays the reference in a loop: with a 4000 ms reference, a time
        // of 9500 ms maps to position 1500.
        val position = timeMs % referenceDurationMs
        var referencePitch = 0.0f
        // The scan starts at the last matched index, so each call in time order only looks forward
        // from the previous match. reset() sets pitchIndex back to 0.
        for (index in pitchIndex until referencePitches.size) {
            val instance = referencePitches[index]
            if (instance.start <= position && instance.end > position) {
                pitchIndex = index % referencePitches.size
                referencePitch = instance.frequency
                break
            }
        }
        if (referencePitch > 0.0f) {
            pitchFrameCount++
            // Deviation in cents must stay under 35
            if (pitch > 0.0f && Math.abs(Math.log10((referencePitch / pitch).toDouble()) * 1200.0 / Math.log10(2.0)) < 35.0) {
                matchedPitchCount++
            }
        }
    }


    //************************* Methods dealing with the serialization of data *****************//

    fun pollFeatures() : AudioFeaturesCircularBuffer.AudioFeatures? {

        val circularBuffer = featuresBuffer!!
        var feat1 : AudioFeaturesCircularBuffer.AudioFeatures?= null

        synchronized(circularBuffer.lock!!) {

            if(circularBuffer.count > 0){
                //The read method is non-blocking for the consumer so we have to do the following
                //We need to check for empty or full buffer
                feat1 = circularBuffer.items[circularBuffer.readIndex]
                circularBuffer.readIndex = (circularBuffer.readIndex +1)%circularBuffer.capacity

                //And count how many elements we have in the buffer
                circularBuffer.count--
            }
            return feat1
        }



    }

    fun getPitchAccuracy(): Float {
        synchronized(accuracyLock) {
            // reset() starts pitchFrameCount at 1, so this never divides by zero after a reset.
            // Before any reset, with no frames counted, 0 / 0 gives NaN.
            val `val` = (matchedPitchCount * 1.0 / pitchFrameCount).toFloat()
            return `val`
        }
    }

    fun getRecordedDuration() : Float {
        val audioRecord = recorder as AudioRecorder
        return audioRecord.framesRead.toFloat()*audioRecord.frameDuration.toFloat()
    }

    /*
    * Called by real time evaluation to initialize buffers
    * frameDurationMs = length in milliseconds of each frame read from the buffer
    * hopDurationMs = time in milliseconds we advance in the buffer with every read
    * */
    fun initBuffers(frameDurationMs : Int, hopDurationMs : Int){

        val MAX_BUFFER_DURATION_IN_MS = 10*1000 //10 seconds buffer
        // At 16000 Hz this gives 160000.
        val bufferLengthInBytes = MAX_BUFFER_DURATION_IN_MS*sampleRate/1000
        // The value is multiplied by 1000 and divided only later, so frames with fractional
        // samples per ms round once. For example, 40 ms gives 640000, which is 640 samples or 1280
        // bytes.
        val baseFrameSamples = frameDurationMs*sampleRate //samples for a frame with size of frameDurationMs ms, times 1000
        val baseFrameInBytes = baseFrameSamples*2/1000 // two bytes per sample audio is PCM 16bit

        //Hop size in bytes
        val additionalFrameBytes = sampleRate*hopDurationMs*2/1000

        pitchBuffer = AudioCircularBuffer(bufferLengthInBytes, recorder.frameSizeInBytes, additionalFrameBytes, baseFrameInBytes, sampleRate);

        // We create the feature buffer. Given each hop is the size of additionalFrameBytes, then
        //that is the reception rate and we can compute how many elements to store
        val capacity = bufferLengthInBytes/additionalFrameBytes
        val circBuffer = AudioFeaturesCircularBuffer(capacity)
        circBuffer.items = arrayOfNulls(capacity)
        featuresBuffer = circBuffer

        Log.d("AudioRecorderWithDSP", "Number of bytes we want in the circular buffer: $bufferLengthInBytes")
        Log.d("AudioRecorderWithDSP", "Number of bytes in the frame we want to read: $baseFrameInBytes")
        Log.d("AudioRecorderWithDSP", "Number of bytes in a frame of the audio recorder: " + recorder.frameSizeInBytes)
        Log.d("AudioRecorderWithDSP", "Number of bytes in the the hop: $additionalFrameBytes")
        Log.d("AudioRecorderWithDSP", "Length of the pitch buffer" + capacity)

        val frameLength = baseFrameSamples/1000

        //Create an instance of the YinTracker class
        yinHandle = dspUtils.Yin_initialize(frameLength)
        pitchExecutor = Executors.newScheduledThreadPool(1)

        //The hop duration is the period of the pitch reading task
        readPeriodMs = hopDurationMs

    }

    fun initEvaluation(numberOfEvaluators: Int, config: String?) {
        val eval = evaluationEngine ?: return
        // The previous native engine is released before it is replaced. config must be non-null,
        // or the !! throws.
        eval.release()
        val rate = sampleRate
        eval.nativeHandle = EvaluationEngine.createYamlEngine(rate, numberOfEvaluators, config!!)
        // Sample counts are converted to whole ms. For example, 1024 samples at 16000 Hz give 64
        // ms, and a 160-sample hop gives 10 ms.
        initBuffers(EvaluationEngine.getFrameSizeInSamples() * 1000 / rate,
                eval.queryHopSize() * 1000 / rate)
    }

    fun isRecorderInitialized(): Boolean {
        return recorder.audioRecord?.state == AudioRecord.STATE_INITIALIZED
    }

    fun isRecording(): Boolean {
        return recorder.isRecording
    }

    fun release() {
        if (recorder.audioRecord != null) {
            recorder.audioRecord?.release()
            recorder.audioRecord = null
        }

        if(pitchExecutor != null) pitchExecutor?.shutdownNow()

        if(vad != null && vadExecutor != null){
            vadExecutor?.shutdownNow()

        }
    }

    fun reset() {
        synchronized(resetLock) {
            recorder.framesRead = 0
            recorder.readCount = 0
            recorder.lastReadTime = 0
            pitchBuffer?.let{
                pitchBuffer?.reset()
            }

            vadBuffer?.let{
                vadBuffer?.reset()
            }
            featuresBuffer?.let{
                featuresBuffer?.count = 0
                featuresBuffer?.readIndex = 0
                featuresBuffer?.writeIndex = 0
            }
            pitchIndex = 0

            synchronized(accuracyLock) {
                // The count starts at 1 so getPitchAccuracy never divides by zero. The ratio then
                // has one extra frame in its denominator.
                pitchFrameCount = 1
                matchedPitchCount = 0
            }
        }
        resetVadStats()
    }

    fun resetVadStats() {
        synchronized(vadLock) {
            speechProbSum = 0.0f
            vadFrameCount = 0
        }
    }

    fun configureEncoder(outputPath : String, encodingEnabled : Boolean){

        this.encodingEnabled = encodingEnabled

        //If user requested that encoding not be possible then completely ignore.
        if(!this.encodingEnabled){
            return
        }

        //Else create a circular buffer and an instance of the AACEncoder
        val audioBase = sampleRate*20/1000 //20 ms of audio shortbuffer
        val length = sampleRate*10//10 seconds buffer

        val circBuffer = AudioCircularBuffer(length, recorder.frameSizeInBytes, audioBase, audioBase, sampleRate)


        encodingBuffer = circBuffer

        val encoder = AACEncoderOld()
        encoder.freqIndex = -1
        encoder.firstFrame = true
        encoder.resizePerU = false
        encoder.channelCount = 1
        encoder.aacProfile = 1
        encoder.sampleRate = sampleRate

        // These are the MPEG-4 sampling frequency indexes used in ADTS headers. Any other rate
        // leaves freqIndex at -1.
        when(encoder.sampleRate){
            8000 -> encoder.freqIndex = 11
            16000 -> encoder.freqIndex = 8
            22050 -> encoder.freqIndex = 7
            44100 -> encoder.freqIndex = 4
            else -> {}
        }

        encoder.outputPath = outputPath
        encoder.buffer = circBuffer
        encoder.queueBufferLength = circBuffer.bufferLength
        Log.d("AACEncoderOld", "mQueueBufferLength: " + encoder.queueBufferLength)

        this.encoder = encoder

        //Initialize the encoder.
        this.encoder.startEncoder()
    }

    fun setFrameOffset(frameOffset: Long) {
        recorder.frameOffset = frameOffset
    }

    /**
     * Calling this again is harmless for running work. The recording thread starts only if it is
     * not already recording, and each periodic task is scheduled only when it has no live future.
     */
    fun start2(isEncoder : Boolean){

        // Start the recording thread if it is not running yet
        if (!recorder.isRecording) {
            recorder.isRecording = true
            if (recorder.audioRecord!!.state != AudioRecord.STATE_UNINITIALIZED) {
                recorder.audioRecord!!.startRecording()
            }

            Thread(AudioRecordingTask(recorder)).start()
        }


        //Then we set the consumer thread to read and track the pitch
        if (pitchFuture == null || pitchFuture!!.isCancelled) {
            if (pitchExecutor == null) {
                pitchExecutor = Executors.newScheduledThreadPool(1)
            }
            // If the task throws an uncaught exception, such as a failed !!,
            // ScheduledExecutorService silently stops all later runs of this task.
            pitchFuture = pitchExecutor?.scheduleAtFixedRate({
                // A null read means not enough data is buffered yet. This run is skipped and the
                // next period tries again.
                val props = pitchBuffer!!.read() ?: return@scheduleAtFixedRate
                val readBuffer = props.data
                val timestamp = props.timestamp
                var pitch = 0F

                val count = readBuffer.size
                val amplitude = dspUtils.getAmplitude(readBuffer, count)

                //We assume the sampling rate will be constant
                pitch = dspUtils.pitchYIN(readBuffer, yinHandle, readBuffer?.size!!, sampleRate, 0.15F, -1F, -1F, -1F, 0)

                Log.d("Refactored code", "pitch = "+ pitch)

                //Run evaluation
                if (evaluationEngine != null) {
                    val floatSyncedBuffer = bytesToFloats(readBuffer)

                    Log.d("RealTimeComp", "In DSPAlgorithms.computeFeaturesForFrame")

                    if (evaluationEngine!!.isLoaded) {
                        EvaluationEngine.computeFrameFeatures(evaluationEngine!!.nativeHandle, floatSyncedBuffer)
                    }
                }


                // This is applied after evaluation, so the engine always gets the raw frame. A
                // pitch below the threshold is stored as -1.
                pitch = if (pitch < pitchThreshold) -1F else pitch

                //Pitch buffer is updated with every queue read
                val currentFeat = AudioFeaturesCircularBuffer.AudioFeatures(
                    pitch, amplitude,
                    timestamp
                )

                val circularBuffer = featuresBuffer

                // This is the same lock that pollFeatures takes, so the writer and the reader
                // never move the indices at the same time.
                synchronized(circularBuffer!!.lock!!) {
                    //Write in the circular buffer and update its count.
                    circularBuffer.items[circularBuffer.writeIndex] = currentFeat

                    //We move the cursor for writing to the right
                    circularBuffer.writeIndex = (circularBuffer.writeIndex+1)%circularBuffer.capacity

                    //We increase how much we currently have
                    circularBuffer.count++
                }
            }, 0, readPeriodMs.toLong(), TimeUnit.MILLISECONDS)
        }

        if (vad != null) {
            if(vadFuture == null || vadFuture?.isCancelled!!){
                vadFuture = vadExecutor!!.scheduleAtFixedRate(
                    {
                            val props = vadBuffer?.read() ?: return@scheduleAtFixedRate

                            val buffer = props.data

                            val floatBuffer = bytesToFloats(buffer!!)


                            val vad = this.vad!!

                            var dataIndex = 0
                            var frameCount = 0
                            var speechCount = 0
                            // The buffer is split into windows of 2 * frameSize samples. The last
                            // window is zero-padded, and each window gives one speech or
                            // non-speech decision.
                            while (dataIndex < floatBuffer.size) {
                                val aSignal =
                                    DoubleArray(vad.frameSize * 2)
                                var k = 0
                                while (k < aSignal.size) {
                                    if (dataIndex < floatBuffer.size) {
                                        aSignal[k] = floatBuffer[dataIndex].toDouble()

                                    } else {
                                        //Leave zeroes, thats the padding
                                        break
                                    }
                                    k++
                                    dataIndex++
                                }

                                val results = vad.fft.transform(aSignal)
                                // For real input the second half of the FFT mirrors the first, so
                                // only the first half of the magnitudes is kept. For example, 512
                                // inputs give 256 bins.
                                val frameFFT = FloatArray(results.size / 2)
                                var i = 0
                                while (i < results.size / 2) {
                                    frameFFT[i] = results[i].abs().toFloat()
                                    i++
                                }

                                val v = vad.inputBuffer!!
                                v.loadArray(frameFFT, v.shape)

                                val grd = vad.outputBuffer


                                // With no interpreter, the output buffer keeps whatever values it
                                // held before.
                                if (vad.interpreter != null) {
                                    vad.interpreter!!.run(v.buffer, grd.buffer)
                                }

                                val classPro = grd.floatArray

                                //Run threshold on probabilities of classes
                                if (classPro[0] <= classPro[1]) {
                                    speechCount++
                                }
                                frameCount++
                            }

                            // This is the speech fraction for one read, for example 3 of 4 windows
                            // gives 0.75. finishEvaluation averages these fractions over all
                            // reads.
                            val speechProb =
                                if (frameCount == 0) 0F else speechCount.toFloat() / frameCount.toFloat()

                            synchronized(vadLock) {
                                speechProbSum += speechProb
                                vadFrameCount++
                            }
                    }, //schedule
                    0,
                    vadPeriodMs,
                    TimeUnit.MILLISECONDS)
            }
        }

        //Start the thread to perform encoding of Q buffer
        if(encodingEnabled && isEncoder){
            // The encoder state is cleared so every start writes a fresh stream, beginning with a
            // first-frame header. FileOutputStream truncates any existing file.
            encoder.stopRequested = false
            encoder.firstFrame = true
            encoder.endOfStream = false
            encoder.writtenFrames = 0
            try
            {
                encoder.outputStream = FileOutputStream(encoder.outputPath)
            } catch (e: FileNotFoundException) {
                Log.e("AACEncoderOld", "Cannot find the file to be written", e)
                // The recording and analysis tasks started above keep running when this returns.
                return
            }
            Thread(AacEncodingTask(encoder)).start()
        }
    }

    /**
     * The encoder keeps running after this. pause() additionally sets stopRequested.
     */
    fun stop(){

        recorder.isRecording = false
        if(recorder.audioRecord!!.state != AudioRecord.STATE_UNINITIALIZED){
            recorder.audioRecord!!.stop()
        }

        if(pitchFuture != null){
            // cancel(true) also interrupts a run that is in progress.
            pitchFuture?.cancel(true)
        }


        if (vad != null) {
            if(vadFuture != null){
                vadFuture?.cancel(true)
            }
        }
    }

    fun pause(){
        stop()

        if(encodingEnabled){
            encoder.stopRequested = true
        }
    }

    fun finishEvaluation(vadFrames: Int) {
        val eval = evaluationEngine
        if (eval != null) {
            if (eval.isLoaded) {
                EvaluationEngine.stopAudioFeatures(vadFrames.toLong(), eval.nativeHandle)
            }
            evaluationActive = false

            if (vad != null) {
                // This is the mean speech fraction over VAD reads, or 0 when there were none.
                synchronized(vadLock) { speechRatio = if (vadFrameCount == 0) 0.0f else speechProbSum / vadFrameCount }
            }
        }
    }

    companion object {

        @JvmStatic
        fun bytesToFloats(audioData: ByteArray): FloatArray {
            //short is 2 bytes
            val shortBuffer = ShortArray(audioData.size / 2)
            val floatBuffer = FloatArray(audioData.size / 2)
            // Android 16-bit PCM is little-endian. With an odd byte count, the trailing byte is
            // ignored.
            ByteBuffer.wrap(audioData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortBuffer)

            for (i in shortBuffer.indices) {
                // Dividing by 32767 maps -32768 to slightly below -1.
                floatBuffer[i] = shortBuffer[i] / 32767.0f
            }
            return floatBuffer
        }
    }
}
