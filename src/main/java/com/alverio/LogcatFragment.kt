/*
 * Dumps the device log with logcat into a cache file, optionally limited to one tag the user
 * types, and hands a non-empty file to shareOrViewFile. onCreateView sets binding, and
 * onViewCreated wires the export button to exportLogs. exportLogs starts the logcat process and
 * polls the file size once a second. The poll's Disposable is held in logDisposable and disposed
 * before each new export and in onDestroy, which also kills the process.
 */
package com.alverio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.app.resources.getString2
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.showView
import com.nexus.math.shareOrViewFile
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.ExportLogsBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class LogcatFragment : RizzleDialog() {

    companion object {
        fun newInstance(mActivity: BaseActivity?) =
            LogcatFragment().also {
                it.setActivity(mActivity)
            }
    }


    private var logDisposable: Disposable? = null

    lateinit var binding: ExportLogsBinding

    fun exportLogs(tag: String) {
        val logCacheDir = File(context?.cacheDir, "/logsCache/")

        // Deleting and recreating the folder means the size check starts from a fresh logs.txt
        // rather than an earlier dump.
        logCacheDir.deleteRecursively()
        logCacheDir.mkdir()
        val logFile = File(logCacheDir.toString() + "/" + "logs" + ".txt")

        val command = StringBuilder("logcat")
        // -d dumps the buffer and exits, and -f names the output file. For example, tag "Net"
        // gives logcat -s Net -d -f <path>, which silences every other tag.
        if (tag.isEmpty()) command.append(" -d -f ") else command.append(" -s $tag -d -f ")
        command.append(logFile.absolutePath)
        val process = Runtime.getRuntime().exec(command.toString())

        // This starts at 0, so a file still empty on the first tick counts as finished and shows
        // the empty-file toast. Sizes of 40 KB, 80 KB and 80 KB over three ticks share the file on
        // the third tick.
        var previousLogSize = 0L
        logDisposable?.dispose()

        // Checks the dump file every second; once its size stops changing it is shared
        logDisposable = Observable.interval(1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding.logcatLoader.root.showView()
            }
            .doFinally {
                // Runs on disposal or error alike, stopping logcat and hiding the loader.
                process.destroy()
                binding.logcatLoader.root.hideView()
            }
            .subscribe({
                val length = logFile.length()
                if (length == previousLogSize) {
                    if (logFile.length() == 0L) {
                        Toast.makeText(
                            getDialogActivity(),
                            getString2(R.string.text_empty_file),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        getDialogActivity()?.let { logFile.shareOrViewFile(it, false) }
                    }
                    dismiss()
                } else {
                    previousLogSize = logFile.length()
                }
            }, ErrorLogger)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.exportLogs.setDebouncedClickAction {
            // Trimming turns whitespace-only input into an empty tag, which dumps all tags.
            val tag = binding.logsEditText.text.toString().trim()
            exportLogs(tag)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ExportLogsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        logDisposable?.dispose()
    }

}
