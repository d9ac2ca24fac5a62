package unnamed;

/** Tells the receiver's owner that audio became noisy, giving reason (3) as the pause reason. */
public final class NoisyTask implements Runnable {
    public final int reason;
    public final AudioNoisyReceiver receiver;

    public NoisyTask(int reason, AudioNoisyReceiver receiver) {
        this.reason = reason;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.owner.onAudioBecomingNoisy(reason);
    }
}
