/*
 * Holds the shared text-to-speech state: the engine, a ready flag, two voice lists and the reader
 * callback that progress events go to. Each add function files one voice. Listed on-device names
 * go to localVoices, other names with the language prefix go to voices, and anything else is
 * skipped. Nothing is added while the target list is null.
 */
package app.read.model

import android.speech.tts.TextToSpeech
import android.speech.tts.Voice

object VoiceManager {
    @JvmField var ready = false// tts是否初始化完成
    @JvmField var tts: TextToSpeech? = null
    @JvmField var voices: MutableList<Voice>? = null
    @JvmField var localVoices: MutableList<Voice>? =  null
    @JvmField var readerCallback: ReaderCallback? = null

    fun addIndonesianVoice(voice: Voice) {
        if (voice.name == "id-id-x-ide-local" ||voice.name == "id-id-x-idd-local" ||voice.name == "id-id-x-dfz-local") {
            localVoices?.add(voice)
        } else if (voice.name.startsWith("id-id")) {
            voices?.add(voice)
        }
    }

    fun addEnglishVoice(voice: Voice) {
        if (voice.name == "en-us-x-iom-local" || voice.name == "en-us-x-iol-local"
            || voice.name == "en-us-x-tpd-local" || voice.name == "en-us-x-iog-local"|| voice.name == "en-us-x-tpf-local") {
            localVoices?.add(voice)
        } else if (voice.name.startsWith("en-us")) {
            voices?.add(voice)
        }
    }

    interface ReaderCallback
    interface InitCallback
}
