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

    // Setting the reference also sets its duration, the end of its last instance, and restarts the scan.
    var referencePitches : MutableList<PitchInstanceDur> = ArrayList()
        set(value) {
            field = value
            referenceDurationMs = value.maxOfOrNull { it.mEndTime }?.toInt() ?: 0
            pitchIndex = 0
        }
    var referenceDurationMs = 0 // duration in ms

    // Length of audio the pitch buffer holds
    var bufferDurationMs = 10*1000

    // Time at which the current segment started, in ms of recorded audio
    var segmentStartMs = 0L

    // The wrapper whose playback this recording follows
    private var trackWrapper : AudioTrackWrapper? = null

    // The thread encoding the last take that start began, and its task
    private var encodingThread : Thread? = null
    private var encodingTask : AacEncodingTask? = null


    /*
    *   Call this constructor if creating a object that will record and track
    *   the pitch, without evaluation or VAD
    *
     */
    constructor() : this(10*1000, 40, 10)

    /*
    *   Records and tracks the pitch in frames of frameDurationMs every hopDurationMs, keeping
    *   bufferDurationMs of audio, without evaluation or VAD.
     */
    constructor(bufferDurationMs: Int, frameDurationMs: Int, hopDurationMs: Int){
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
        this.bufferDurationMs = bufferDurationMs
        initBuffers(frameDurationMs, hopDurationMs)
    }


    /*
    *   Constructor in the case that you want to run the evaluation and
    *   voice activity detection.
     */

    constructor(bufferDurationMs: Int, context: Context, vadModelFile: String){
        recorder = AudioRecorder()
        if(recorder.audioRecord == null || recorder.audioRecord?.state != AudioRecord.STATE_INITIALIZED){
            return
        }
        recorder.owner = this
        sampleRate = 16000
        //Create object for dsp utils
        dspUtils = DSPUtils()

        evaluationEngine = EvaluationEngine()
        this.bufferDurationMs = bufferDurationMs
        initBuffers(40, 10)

        //OBuffer initialization. If vad is not enables, buffer
        //should not be created
        try{
            vad = VoiceActivityDetection(context, vadModelFile)
            val VB = vad?.frameSize!!

            val hop = VB*2
            // The period is one VAD frame of audio, truncated to whole ms. For example, 512
            // samples at 16000 Hz give 32 ms. A frameSize under 16 gives 0, which
            // scheduleAtFixedRate rejects in start.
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
        if (pitchIndex < referencePitches.size && referencePitches[pitchIndex].mStartTime > position) pitchIndex = 0
        var referencePitch = 0.0f
        // The scan starts at the last matched index, so each call in time order only looks forward
        // from the previous match. reset() sets pitchIndex back to 0.
        for (index in pitchIndex until referencePitches.size) {
            val instance = referencePitches[index]
            if (instance.mStartTime <= position && instance.mEndTime > position) {
                pitchIndex = index % referencePitches.size
                referencePitch = instance.mFeqHz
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
        var nextFeatures : AudioFeaturesCircularBuffer.AudioFeatures?= null

        synchronized(circularBuffer.lock!!) {

            if(circularBuffer.count > 0){
                //The read method is non-blocking for the consumer so we have to do the following
                //We need to check for empty or full buffer
                nextFeatures = circularBuffer.features[circularBuffer.readPos]
                circularBuffer.readPos = (circularBuffer.readPos +1)%circularBuffer.capacity

                //And count how many elements we have in the buffer
                circularBuffer.count--
            }
            return nextFeatures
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

        val MAX_BUFFER_DURATION_IN_MS = bufferDurationMs
        // At 16000 Hz and 10 s this gives 320000.
        val bufferLengthInBytes = MAX_BUFFER_DURATION_IN_MS*sampleRate*2/1000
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
        circBuffer.features = arrayOfNulls(capacity)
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

    /**
     * Loads the teacher voice file as the reference the singing is evaluated against, in place
     * of any engine loaded before.
     */
    fun load(teacherVoicePath: String) {
        val eval = evaluationEngine ?: return
        eval.release()
        val rate = sampleRate
        // The recorder delivers 16-bit samples.
        eval.nativeHandle = EvaluationEngine.createTeacherVoiceEngine(2, teacherVoicePath)
        initBuffers(EvaluationEngine.getFrameSizeInSamples() * 1000 / rate,
                eval.queryHopSize() * 1000 / rate)
    }

    val isRecorderInitialized: Boolean
        get() = recorder.audioRecord?.state == AudioRecord.STATE_INITIALIZED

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
                synchronized(it.lock) {
                    featuresBuffer?.count = 0
                    featuresBuffer?.readPos = 0
                    featuresBuffer?.writePos = 0
                }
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
        encoder.queueBufferLength = circBuffer.capacity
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
     * With the encoder, each call ends the encoding of the take before and begins a new file.
     */
    fun start(isEncoder : Boolean){

        // A take still encoding, as after stop(), is ended and its file closed before the new take
        // records, so only one encoder thread writes the file.
        if (encodingEnabled && isEncoder) encodingTask?.let { it.encoder.stopRequested = true; encodingThread?.join() }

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

                    if (evaluationEngine!!.isLoaded()) {
                        EvaluationEngine.computeFrameFeatures(evaluationEngine!!.nativeHandle, floatSyncedBuffer)
                    }
                }


                // This is applied after evaluation, so the engine always gets the raw frame. A
                // pitch below the threshold is stored as -1.
                pitch = if (pitch < pitchThreshold) -1F else pitch

                //Pitch buffer is updated with every queue read
                val currentFeat = AudioFeaturesCircularBuffer.AudioFeatures(
                    amplitude, pitch,
                    timestamp
                )

                val circularBuffer = featuresBuffer

                // This is the same lock that pollFeatures takes, so the writer and the reader
                // never move the indices at the same time.
                synchronized(circularBuffer!!.lock!!) {
                    //Write in the circular buffer and update its count.
                    circularBuffer.features[circularBuffer.writePos] = currentFeat

                    //We move the cursor for writing to the right
                    circularBuffer.writePos = (circularBuffer.writePos+1)%circularBuffer.capacity

                    //We increase how much we currently have, or drop the oldest entry when full
                    if (circularBuffer.count == circularBuffer.capacity) {
                        circularBuffer.readPos = (circularBuffer.readPos+1)%circularBuffer.capacity
                    } else {
                        circularBuffer.count++
                    }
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

                                val results = vad.fftTransformer.transform(aSignal)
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
            encoder.finishedState = 0
            try
            {
                encoder.outputStream = FileOutputStream(encoder.outputPath)
            } catch (e: FileNotFoundException) {
                Log.e("AACEncoderOld", "Cannot find the file to be written", e)
                // The recording and analysis tasks started above keep running when this returns.
                return
            }
            encodingTask = AacEncodingTask(encoder)
            encodingThread = Thread(encodingTask).apply { start() }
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
            if (eval.isLoaded()) {
                EvaluationEngine.stopAudioFeatures(vadFrames, eval.nativeHandle)
            }
            evaluationActive = false

            if (vad != null) {
                // This is the mean speech fraction over VAD reads, or 0 when there were none.
                synchronized(vadLock) { speechRatio = if (vadFrameCount == 0) 0.0f else speechProbSum / vadFrameCount }
            }
        }
    }


    //************************* The names the screens call these by *****************//

    fun isInitialized(): Boolean = isRecorderInitialized

    fun isInitialised(): Boolean = isRecorderInitialized

    fun isReady(): Boolean = isRecorderInitialized

    fun isRunning(): Boolean = isRecording()

    /** The platform recording state of the AudioRecord, 0 when there is none. */
    val recordingState: Int
        get() = recorder.audioRecord?.recordingState ?: 0

    /** The reference the singer is compared with in updatePitchAccuracy (referencePitches). */
    var pitchInstances: MutableList<PitchInstanceDur>
        get() = referencePitches
        set(value) { referencePitches = value }

    var targetPitches: MutableList<PitchInstanceDur>
        get() = pitchInstances
        set(value) { pitchInstances = value }

    /** Pitches under this value, in Hz, are stored as -1 (no pitch). */
    var thresholdPct: Float
        get() = pitchThreshold
        set(value) { pitchThreshold = value }

    fun setThreshold(threshold: Float) { pitchThreshold = threshold }

    fun setVolumeThreshold(threshold: Float) { pitchThreshold = threshold }

    fun setSilenceThreshold(threshold: Int) { pitchThreshold = threshold.toFloat() }

    fun setEnergyThreshold(threshold: Float) { pitchThreshold = threshold }

    fun setPitchCorrection(threshold: Float) { pitchThreshold = threshold }

    /** Uptime in ms that the frame timestamps count from. */
    fun setStartTime(uptimeMs: Long) = setFrameOffset(uptimeMs)

    /** Uptime in ms at which the playback the recording follows was at its start. */
    fun setPlaybackTime(uptimeMs: Long) = setFrameOffset(uptimeMs)

    /** Shifts the frame timestamps earlier by the input latency of the device. */
    fun setRecordingLatency(latencyMs: Long) {
        recorder.latencyMs = latencyMs
    }

    /** Links the recorder with the playback it follows, so the playback keeps both in time. */
    fun setTrackWrapper(wrapper: AudioTrackWrapper?) {
        trackWrapper?.recorderCallbackTarget = null
        trackWrapper = wrapper
        wrapper?.recorderCallbackTarget = this
    }

    /** The output file of the recording, and whether to encode it at all. */
    fun setOutputFile(outputPath: String, encodingEnabled: Boolean) = configureEncoder(outputPath, encodingEnabled)

    fun setOutputFile(encodingEnabled: Boolean, outputPath: String) = configureEncoder(outputPath, encodingEnabled)

    fun setRecordingOutput(encodingEnabled: Boolean, outputPath: String) = configureEncoder(outputPath, encodingEnabled)

    fun setSaveAudio(encodingEnabled: Boolean, outputPath: String) = configureEncoder(outputPath, encodingEnabled)

    fun setOutput(encodingEnabled: Boolean, outputPath: String) = configureEncoder(outputPath, encodingEnabled)

    /** The encoder of the current output file, null when encoding was never configured. */
    val audioEncoder: AACEncoderOld?
        get() = if (this::encoder.isInitialized) encoder else null

    fun startRecording(isEncoder: Boolean) = start(isEncoder)

    /** true starts recording with the encoder, false stops it. */
    fun setRecording(recording: Boolean) = if (recording) start(true) else stop()

    /** true pauses and ends the encoded file, false resumes without a new file. */
    fun setPaused(paused: Boolean) = if (paused) pause() else start(false)

    /** Stops recording and lets the encoder finish the file. */
    fun stopRecording() = pause()

    fun resetRecording() = reset()

    /** Starts a session: the counters and buffers restart and the evaluation starts computing. */
    fun beginSession() {
        reset()
        val eval = evaluationEngine
        if (eval != null && eval.isLoaded()) {
            EvaluationEngine.startAudioFeatures(0, eval.nativeHandle)
            evaluationActive = true
        }
    }

    /** Drops the features not read yet. */
    fun clearFeatures() {
        val circularBuffer = featuresBuffer ?: return
        synchronized(circularBuffer.lock) {
            circularBuffer.count = 0
            circularBuffer.readPos = 0
            circularBuffer.writePos = 0
        }
    }

    /** The oldest features not read yet, as pollFeatures. */
    fun getLatestFeatures(): AudioFeaturesCircularBuffer.AudioFeatures? = pollFeatures()

    fun getAudioFeatures(): AudioFeaturesCircularBuffer.AudioFeatures? = pollFeatures()

    fun readFeatures(): AudioFeaturesCircularBuffer.AudioFeatures? = pollFeatures()

    /** Compares a pitch at a time with the reference; see updatePitchAccuracy. */
    fun updatePitch(freq: Float, timeMs: Long) = updatePitchAccuracy(timeMs, freq)

    /** Time between two features in ms. */
    fun getFrameDuration(): Long = readPeriodMs.toLong()

    fun getUpdateIntervalMs(): Int = readPeriodMs

    /** Recorded audio in ms. */
    fun getRecordedDurationMs(): Long = getRecordedDuration().toLong()

    fun getCurrentTimeMs(): Long = getRecordedDurationMs()

    fun elapsedTimeMs(): Long = getRecordedDurationMs()

    /** The share of reference frames sung in tune, as getPitchAccuracy. */
    fun currentScore(): Double = getPitchAccuracy().toDouble()

    /** The share of the reference recorded so far, up to 1, or 0 without a reference. */
    fun getProgress(): Double =
        if (referenceDurationMs <= 0) 0.0 else minOf(1.0, getRecordedDuration().toDouble() / referenceDurationMs)

    fun precomputeSegment(segmentIndex: Int, startTime: Float, endTime: Float) {
        val eval = evaluationEngine ?: return
        if (eval.isLoaded()) EvaluationEngine.precomputeReferenceSegment(eval.nativeHandle, segmentIndex, startTime, endTime)
    }

    fun setFeedbackFilePath(path: String) {
        val eval = evaluationEngine ?: return
        if (eval.isLoaded()) EvaluationEngine.setFeedbackFile(eval.nativeHandle, path)
    }

    fun closeFeedbackFile() = finishEvaluation(0)

    /** Marks where the singer's segment starts in the recording. */
    fun markSegmentStart(segmentIndex: Int) {
        segmentStartMs = getRecordedDurationMs()
    }

    fun startSegment(segmentIndex: Int) = markSegmentStart(segmentIndex)

    /** Evaluates the segment from its start to now; false without an evaluation engine. */
    fun markSegmentEnd(segmentIndex: Int): Boolean {
        val eval = evaluationEngine ?: return false
        if (!eval.isLoaded()) return false
        return EvaluationEngine.runSegmentEvaluation(eval.nativeHandle, segmentIndex,
            segmentStartMs.toFloat(), getRecordedDurationMs().toFloat())
    }

    fun endSegment(segmentIndex: Int): Boolean = markSegmentEnd(segmentIndex)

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
