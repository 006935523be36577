// Stand-in for LiTr's decoder/encoder wrappers (LiTr is not served). The stand-in renderer copies
// samples, so these hold no codec.
package com.linkedin.android.litr.codec

interface Decoder
interface Encoder

class MediaCodecDecoder : Decoder
class MediaCodecEncoder : Encoder
