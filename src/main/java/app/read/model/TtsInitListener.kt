/*
 * Finishes text-to-speech setup once the engine reports its init result, and tells the callback
 * whether reading aloud can be used. It reports failure if init failed, if no engine named
 * com.google.android.tts is installed, or if the language picked from RequestCodes.requestCode is
 * unsupported. On success it sorts the engine's voices into VoiceManager.localVoices and voices,
 * and applies the saved timbre and speech rate. It then attaches ReaderUtteranceListener and sets
 * VoiceManager.ready. VoiceManager.tts must be assigned before onInit runs.
 */
package app.read.model

import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import app.util.AppHelper
import app.novel.config.RequestCodes
import app.read.ui.TtsInitListener as ReadTtsInitListener
import java.util.Locale

class TtsInitListener(val callback: VoiceManager.InitCallback?) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) { // 手机不支持tts
            (callback as ReadTtsInitListener).onTtsInitResult(false)
            return
        }
        var googleTtsExists = false
        // The scan stops at the first matching engine name. If none matches, setup fails before
        // any language is set.
        for (i in VoiceManager.tts!!.engines.indices) {
            if (VoiceManager.tts!!.engines[i].name == "com.google.android.tts") {
                googleTtsExists = true
                break
            }
        }

        if (!googleTtsExists) {
            (callback as ReadTtsInitListener).onTtsInitResult(false)
            return
        }

        // The result stays LANG_NOT_SUPPORTED when requestCode is none of 10001, 10002 or 10003,
        // and the check below then treats that as failure.
        var result: Int = TextToSpeech.LANG_NOT_SUPPORTED
        // For 10001 the locale follows the app language: tl and any unlisted language get English,
        // id gets Indonesian, and es gets Spanish.
        if (RequestCodes.requestCode == 10001) {
            result = if (AppHelper.getAppLanguage() == "tl") {
                VoiceManager.tts!!.setLanguage(Locale.ENGLISH)
            } else if(AppHelper.getAppLanguage() == "id") {
                VoiceManager.tts!!.setLanguage(Locale("in", "id"))
            } else if(AppHelper.getAppLanguage() == "es") {
                VoiceManager.tts!!.setLanguage(Locale("es"))
            } else{
                VoiceManager.tts!!.setLanguage(Locale.ENGLISH)
            }

        } else if (RequestCodes.requestCode == 10002) {
            result = VoiceManager.tts!!.setLanguage(Locale("in", "id"))
        }else if (RequestCodes.requestCode == 10003) {
            result = VoiceManager.tts!!.setLanguage(Locale.ENGLISH)
        }

        // Any other setLanguage result, such as LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE, lets
        // setup continue.
        if (result == TextToSpeech.LANG_MISSING_DATA
            || result == TextToSpeech.LANG_NOT_SUPPORTED
        ) {
            (callback as ReadTtsInitListener).onTtsInitResult(false)
            return
        }
        val timbre: String = ReadSettings.getInstance().getTimbre()

        val voices: Set<Voice> = VoiceManager.tts!!.voices
        val iterator = voices.iterator()

        // The lists are created only when absent, so a repeated init appends to whatever they
        // already hold.
        if (VoiceManager.voices == null) VoiceManager.voices =
            mutableListOf()
        if (VoiceManager.localVoices == null) VoiceManager.localVoices =
            mutableListOf()
        while (iterator.hasNext()) {
            val voice = iterator.next()

            // Voice sorting follows the same requestCode and language choice as the locale. Listed
            // on-device names go to localVoices, other names with the language prefix go to
            // voices, and everything else is dropped.
            if (10001 == RequestCodes.requestCode) {
                if (AppHelper.getAppLanguage() == "tl") {
                    VoiceManager.addEnglishVoice(voice)
                } else if (AppHelper.getAppLanguage() == "id") {
                    VoiceManager.addIndonesianVoice(voice)
                } else if (AppHelper.getAppLanguage() == "es") {
                    if (voice.name == "es-us-x-esd-local" || voice.name == "es-us-x-esf-local"|| voice.name == "es-es-x-eee-local"|| voice.name == "es-es-x-eea-local") {
                        VoiceManager.localVoices?.add(voice)
                    } else if (voice.name.startsWith("es-")) {
                        VoiceManager.voices?.add(voice)
                    }
                }else {
                    if (voice.name == "en-us-x-iom-local" || voice.name == "en-us-x-iol-local"
                        || voice.name == "en-us-x-tpd-local" || voice.name == "en-us-x-iog-local" || voice.name == "en-us-x-tpf-local") {
                        VoiceManager.localVoices?.add(voice)
                    } else if (voice.name.startsWith("en-us")) {
                        VoiceManager.voices?.add(voice)
                    }
                }
            } else if (10002 == RequestCodes.requestCode) {
                VoiceManager.addIndonesianVoice(voice)
            } else if (10003 == RequestCodes.requestCode) {
                VoiceManager.addEnglishVoice(voice)
            }

            // Any voice whose name equals the saved timbre becomes active, even one dropped from
            // both lists above. With no match, the engine keeps its current voice.
            if (voice.name == timbre) {
                VoiceManager.tts?.voice = voice
            }
        }
        val speechRate: Float = ReadSettings.getInstance().getSpeechRate()
        VoiceManager.tts?.setSpeechRate(speechRate)
        // The listener is attached before ready is set and success is reported, so speech started
        // from the callback already reports progress.
        VoiceManager.tts!!.setOnUtteranceProgressListener(ReaderUtteranceListener())
        VoiceManager.ready = true
        (callback as ReadTtsInitListener?)?.onTtsInitResult(true)
    }
}
