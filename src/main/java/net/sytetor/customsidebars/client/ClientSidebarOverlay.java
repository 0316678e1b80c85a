/*
 * Draws the active synced sidebar as a panel on the right side of the screen. render reads the
 * sidebar from ClientSidebarState, picks a SidebarTheme, measures the panel height using the same
 * wrapping as drawing, and places the panel so it slides in from the right edge as the entry
 * animation advances. drawPanel paints the frame and title, then passes a running y to drawLine
 * for each line, which returns the y where the next line starts. measureHeight must stay in step
 * with drawLine, or the background will not match the drawn lines.
 */
package net.sytetor.customsidebars.client;

import java.util.ArrayList;
import java.util.List;

import net.sytetor.customsidebars.SidebarSyncPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public final class ClientSidebarOverlay {
    /**
     * Inner margin; text starts at PADDING + 3 to clear the 3-pixel accent strip on the left edge.
     */
    private static final int PADDING = 7;
    private static final int TITLE_HEIGHT = 18;
    private static final int LINE_HEIGHT = 12;
    /**
     * A progress row holds its label at the top and a 5-pixel bar starting 10 below it.
     */
    private static final int PROGRESS_HEIGHT = 18;
    private static final int SPACER_HEIGHT = 6;

    private ClientSidebarOverlay() {
    }

    public static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        SidebarSyncPacket.Sidebar sidebar = ClientSidebarState.active();
        // Nothing is drawn when no sidebar is active or when the f_92062_ flag is set.
        if (sidebar == null || Minecraft.m_91087_().f_91066_.f_92062_) {
            return;
        }

        Font font = Minecraft.m_91087_().f_91062_;
        SidebarTheme theme = SidebarTheme.get(sidebar.theme());
        int width = sidebar.width();
        // Height is in unscaled panel units, so drawPanel covers exactly this area before scaling
        // is applied.
        int height = measureHeight(font, sidebar, width);
        float scale = sidebar.scale();
        float entry = smooth(ClientSidebarState.entryProgress());
        int x = computeX(sidebar, screenWidth, width, scale, entry);
        int y = computeY(sidebar, screenHeight, height, scale);

        // drawPanel works in local coordinates from 0,0 to width,height; x and y are already
        // screen positions because computeX and computeY use the scaled size.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        drawPanel(graphics, font, sidebar, theme, width, height);
        graphics.m_280168_().m_85849_();
    }

    private static void drawPanel(GuiGraphics graphics, Font font, SidebarSyncPacket.Sidebar sidebar, SidebarTheme theme, int width, int height) {
        // The calls cover the whole panel, then the area inset by 1, then the four 1-pixel edges
        // and a 3-pixel strip at the left, so the edges and strip come last.
        graphics.m_280509_(0, 0, width, height, theme.background());
        graphics.m_280509_(1, 1, width - 1, height - 1, theme.panelShade());
        graphics.m_280509_(0, 0, width, 1, theme.border());
        graphics.m_280509_(0, height - 1, width, height, theme.border());
        graphics.m_280509_(0, 0, 1, height, theme.border());
        graphics.m_280509_(width - 1, 0, width, height, theme.border());
        graphics.m_280509_(0, 0, 3, height, theme.accent());

        // Title room is the width minus both paddings and the strip; width 120 gives 103.
        Component title = trim(font, sidebar.title(), width - PADDING * 2 - 3);
        graphics.m_280614_(font, title, PADDING + 3, 6, theme.titleText(), false);
        graphics.m_280509_(PADDING + 3, TITLE_HEIGHT, width - PADDING, TITLE_HEIGHT + 1, theme.accent());

        // Lines start at y 24; measureHeight reserves 29 above them plus PADDING below.
        int y = TITLE_HEIGHT + 6;
        for (SidebarSyncPacket.Line line : sidebar.lines()) {
            y = drawLine(graphics, font, line, theme, width, y);
        }
    }

    /**
     * Spacer and progress lines have fixed heights, timer and score put a right-aligned value
     * beside a trimmed label on one row, and any other type is drawn as wrapped label text.
     */
    private static int drawLine(GuiGraphics graphics, Font font, SidebarSyncPacket.Line line, SidebarTheme theme, int width, int y) {
        String type = line.type();
        if ("spacer".equals(type)) {
            return y + SPACER_HEIGHT;
        }

        if ("progress".equals(type)) {
            drawProgress(graphics, font, line, theme, width, y);
            return y + PROGRESS_HEIGHT;
        }

        int color = colorForStyle(theme, line.style());
        if ("timer".equals(type)) {
            String value = formatTimer(line.value());
            int valueWidth = font.m_92895_(value);
            // The label leaves room for the value plus an 8-pixel gap; width 120 with a 30-pixel
            // value leaves 68.
            Component trimmed = trim(font, line.label(), width - PADDING * 2 - valueWidth - 8);
            graphics.m_280614_(font, trimmed, PADDING + 3, y, color, false);
            // The timer value is right-aligned at the right padding and coloured by remaining
            // seconds, not by the line style.
            graphics.m_280056_(font, value, width - PADDING - valueWidth, y, timerColor(theme, line.value()), false);
            return y + LINE_HEIGHT;
        }

        if ("score".equals(type)) {
            String value = Integer.toString(line.value());
            int valueWidth = font.m_92895_(value);
            Component trimmed = trim(font, line.label(), width - PADDING * 2 - valueWidth - 8);
            graphics.m_280614_(font, trimmed, PADDING + 3, y, color, false);
            graphics.m_280056_(font, value, width - PADDING - valueWidth, y, theme.accent(), false);
            return y + LINE_HEIGHT;
        }

        // Section lines get a 1-pixel rule at y + 9, under their first row.
        if ("section".equals(line.style())) {
            graphics.m_280509_(PADDING + 3, y + LINE_HEIGHT - 3, width - PADDING, y + LINE_HEIGHT - 2, theme.border());
        }

        // Same width as textWidth in measureHeight, so a text line wraps into the same number of
        // segments in both.
        int maxWidth = width - PADDING * 2 - 4;
        // getString drops the label's styling; every segment uses the style colour.
        List<String> wrapped = wrap(font, line.label().getString(), maxWidth);
        int cursor = y;
        for (String segment : wrapped) {
            graphics.m_280056_(font, segment, PADDING + 3, cursor, color, false);
            cursor += LINE_HEIGHT;
        }
        return cursor;
    }

    private static void drawProgress(GuiGraphics graphics, Font font, SidebarSyncPacket.Line line, SidebarTheme theme, int width, int y) {
        Component label = trim(font, line.label(), width - PADDING * 2 - 4);
        graphics.m_280614_(font, label, PADDING + 3, y, colorForStyle(theme, line.style()), false);
        int barX = PADDING + 3;
        int barY = y + 10;
        int barWidth = width - PADDING * 2 - 6;
        int barHeight = 5;
        // A max of zero or less gives an empty bar instead of dividing by zero; value 3, max 4 and
        // width 120 give a 100-pixel bar filled 75.
        float progress = line.max() <= 0 ? 0.0F : Math.max(0.0F, Math.min(1.0F, (float) line.value() / line.max()));
        int fillWidth = Math.round(barWidth * progress);
        graphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, theme.progressBg());
        if (fillWidth > 0) {
            graphics.m_280509_(barX, barY, barX + fillWidth, barY + barHeight, theme.progressFill());
        }
        // The border-coloured top line is drawn after the fill so it stays visible.
        graphics.m_280509_(barX, barY, barX + barWidth, barY + 1, theme.border());
    }

    /**
     * Adds each line's height as drawLine advances it; an empty sidebar gives 29 + 7 = 36 and two
     * score lines give 60.
     */
    private static int measureHeight(Font font, SidebarSyncPacket.Sidebar sidebar, int width) {
        int height = TITLE_HEIGHT + PADDING + 4;
        int textWidth = width - PADDING * 2 - 4;
        for (SidebarSyncPacket.Line line : sidebar.lines()) {
            if ("spacer".equals(line.type())) {
                height += SPACER_HEIGHT;
            } else if ("progress".equals(line.type())) {
                height += PROGRESS_HEIGHT;
            } else if ("text".equals(line.type())) {
                // A blank label still counts one row because wrap returns one empty segment.
                height += wrap(font, line.label().getString(), textWidth).size() * LINE_HEIGHT;
            } else {
                height += LINE_HEIGHT;
            }
        }
        return Math.max(34, height + PADDING);
    }

    private static int computeX(SidebarSyncPacket.Sidebar sidebar, int screenWidth, int width, float scale, float entry) {
        int scaledWidth = Math.round(width * scale);
        // Pushes the panel off the right edge until the entry animation completes.
        int hiddenOffset = Math.round((1.0F - entry) * (scaledWidth + 8));
        // Width 120, scale 1 and entry 0 give an offset of 128, putting the panel at screenWidth +
        // offsetX, off screen; entry 1 puts it at screenWidth - 128 + offsetX.
        return screenWidth - scaledWidth - 8 + sidebar.offsetX() + hiddenOffset;
    }

    private static int computeY(SidebarSyncPacket.Sidebar sidebar, int screenHeight, int height, float scale) {
        int scaledHeight = Math.round(height * scale);
        // With screenHeight 240 and scaled height 100, middle_right gives 70, bottom_right 92 and
        // any other anchor 12, each before offsetY.
        return switch (sidebar.anchor()) {
            case "middle_right" -> (screenHeight - scaledHeight) / 2 + sidebar.offsetY();
            case "bottom_right" -> screenHeight - scaledHeight - 48 + sidebar.offsetY();
            default -> 12 + sidebar.offsetY();
        };
    }

    /**
     * Widths of 12 or less give an empty component; oversized text is cut so the cut plus "..."
     * fits, and the result is rebuilt from the plain string without the original styling.
     */
    private static Component trim(Font font, Component component, int maxWidth) {
        if (maxWidth <= 12) {
            return Component.m_237119_();
        }
        if (font.m_92852_(component) <= maxWidth) {
            return component;
        }
        String raw = component.getString();
        String trimmed = font.m_92834_(raw, Math.max(1, maxWidth - font.m_92895_("...")));
        return Component.m_237113_(trimmed + "...");
    }

    /**
     * Greedy wrap on single spaces: words join the current line while it fits, the line is flushed
     * when the next word does not fit, and words wider than maxWidth are split into chunks.
     */
    private static List<String> wrap(Font font, String text, int maxWidth) {
        if (text == null || text.isBlank()) {
            // Null or blank text yields one empty segment, so it still takes one row.
            return List.of("");
        }
        if (font.m_92895_(text) <= maxWidth) {
            return List.of(text);
        }

        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String word : text.split(" ")) {
            // Repeated spaces give empty tokens, skipped so they add no extra spaces.
            if (word.isEmpty()) {
                continue;
            }
            String candidate = current.isEmpty() ? word : current + " " + word;
            if (font.m_92895_(candidate) <= maxWidth) {
                current.setLength(0);
                current.append(candidate);
                continue;
            }
            if (!current.isEmpty()) {
                lines.add(current.toString());
                current.setLength(0);
            }
            // Break words that are wider than a whole line.
            while (font.m_92895_(word) > maxWidth) {
                String piece = font.m_92834_(word, Math.max(1, maxWidth));
                lines.add(piece);
                word = word.substring(piece.length());
            }
            // The tail of a split word, or a word that fits alone, starts the next line.
            current.append(word);
        }
        if (!current.isEmpty()) {
            lines.add(current.toString());
        }
        return lines.isEmpty() ? List.of(text) : lines;
    }

    private static int colorForStyle(SidebarTheme theme, String style) {
        return switch (style) {
            case "muted" -> theme.mutedText();
            // section shares the accent colour; unknown styles use the plain text colour.
            case "accent", "section" -> theme.accent();
            case "warning" -> theme.warning();
            case "critical" -> theme.critical();
            default -> theme.text();
        };
    }

    private static int timerColor(SidebarTheme theme, int seconds) {
        // Thirty seconds or less, negatives included, is critical, up to 120 is warning, and
        // anything above is accent; 90 gives warning.
        if (seconds <= 30) {
            return theme.critical();
        }
        if (seconds <= 120) {
            return theme.warning();
        }
        return theme.accent();
    }

    private static String formatTimer(int seconds) {
        // Negatives show as 00:00 and minutes never roll into hours, so 3725 shows as 62:05.
        int safe = Math.max(0, seconds);
        int minutes = safe / 60;
        int remainingSeconds = safe % 60;
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }

    // Smoothstep easing for the slide-in animation.
    private static float smooth(float t) {
        // entryProgress already clamps t to 0..1; smooth(0.25) is 0.15625, smooth(0.5) is 0.5, and
        // the slope is zero at both ends.
        return t * t * (3.0F - 2.0F * t);
    }
}
