package unnamed;

/** AAC object types: low complexity, enhanced low delay and high efficiency. */
public enum AacProfile {
    AacLc,
    AacEld,
    AacHe
}
