package com.lanvinex.privacycall.utils

import android.media.MediaPlayer

import com.lanvinex.privacycall.R
import com.lanvinex.privacycall.app.PrivacyCall

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class SirenPlayer {
    var mediaPlayer: MediaPlayer = MediaPlayer.create(PrivacyCall.getAppContext(), R.raw.siren)
    var subsription: CompositeSubscription = CompositeSubscription()

    fun start() {
        // The one-minute timer is kept in the subscription so stop() can cancel it.
        mediaPlayer.setOnPreparedListener {
            it.start()
            // Stop the siren automatically after one minute
            subsription.add(Observable.just(mediaPlayer)
                    .delay(60000, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.computation())
                    .subscribe(Action1 { it.stop() }))
        }
        // Returning true marks the error as handled, so the completion listener is not called after it.
        mediaPlayer.setOnErrorListener { player, what, extra -> true }
        // Loop the siren until it is stopped
        mediaPlayer.setOnCompletionListener {
            it.start()
        }
        // create() has prepared the player before the listener above was set, and a stopped
        // player must be prepared again: prepare it so that the listener starts the siren.
        mediaPlayer.stop()
        mediaPlayer.prepareAsync()
    }

    fun stop(){
        mediaPlayer.stop()
        // Clearing drops a pending auto-stop, so it cannot cut off a later siren.
        subsription.clear()
    }

    fun pause(){
        if (mediaPlayer.isPlaying){
            mediaPlayer.pause()
        }
    }
}
