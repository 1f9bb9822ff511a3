/*
 * Renders an answer's Markdown as one column. The FENCE regex cuts the text into fenced code
 * blocks and the prose between them. Each prose stretch goes through MarkdownParagraphs and
 * inlineMarkdown into one styled Text, and each code block goes to CodeBlockView. The only inline
 * styling is bold, for `#` headings and for `**` spans.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/**
 * Group 1 is the language tag, which may be empty, and it must be followed directly by a newline.
 * Group 2 is taken lazily, up to the first closing fence. An unclosed fence never matches, so it
 * stays in the prose with its backticks.
 */
private val FENCE = Regex("```([a-zA-Z0-9_+-]*)\\n([\\s\\S]*?)```")

/** An answer's Markdown: fenced code blocks, `#` headings and **bold** spans; the rest is plain text. */
@Composable
fun MarkdownText(text: String, color: Color) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        var last = 0
        // `last` marks where the previous fence ended. `range.last` is inclusive, hence the +1
        // below.
        for (match in FENCE.findAll(text)) {
            MarkdownParagraphs(text.substring(last, match.range.first), color)
            // For "```kt\nx\n```", the body "x\n" becomes "x" and the label is "kt".
            CodeBlockView(match.groupValues[2].trimEnd('\n'), match.groupValues[1])
            last = match.range.last + 1
        }
        MarkdownParagraphs(text.substring(last), color)
    }
}

@Composable
private fun MarkdownParagraphs(text: String, color: Color) {
    val trimmed = text.trim('\n')
    // Text that opens with a fence leaves "" before it, and this return keeps that stretch from
    // taking a spaced slot in the column.
    if (trimmed.isBlank()) return
    Text(inlineMarkdown(trimmed), color = color, style = MaterialTheme.typography.bodyLarge)
}

private fun inlineMarkdown(text: String): AnnotatedString = buildAnnotatedString {
    text.lines().forEachIndexed { i, rawLine ->
        if (i > 0) append("\n")
        // Any run of leading `#` counts, so "## Title" gives "Title", and "#tag" also becomes a
        // heading.
        val heading = rawLine.startsWith("#")
        val line = if (heading) rawLine.trimStart('#').trimStart() else rawLine
        // The style is pushed before the parts and popped after them, so it covers the whole line,
        // bold spans included.
        if (heading) pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
        // Odd indices lie between markers: "a **b** c" splits to ["a ", "b", " c"], and "b" is
        // bold. An unmatched `**` makes the rest of that line bold, because the split is per line.
        line.split("**").forEachIndexed { j, part ->
            if (j % 2 == 1) withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(part) } else append(part)
        }
        if (heading) pop()
    }
}

/** A fenced code block in a monospace font, scrolled sideways when its lines are long. */
@Composable
fun CodeBlockView(code: String, lang: String) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF1E1E2A))
            .padding(10.dp)
    ) {
        if (lang.isNotEmpty()) Text(lang, color = Color(0xFF9E9EB4), style = MaterialTheme.typography.labelSmall)
        // Inside horizontalScroll the Text gets unbounded width, so long lines never wrap and
        // scroll sideways instead.
        Text(
            code,
            color = Color(0xFFE6E6F0),
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.horizontalScroll(rememberScrollState())
        )
    }
}
