/*
 * Builds the "cssidebar" Brigadier command tree and turns each command into a change on the
 * sidebars held by CustomSidebarManager. Every executes lambda reads its arguments from the
 * context and passes them to one static handler. The handler looks up the sidebar by id, returns 0
 * with a message if it is missing, changes it and calls markDirty. Most property changes go
 * through the shared set helper as a Consumer. Preview and debug commands build
 * SidebarSyncPacket.Sidebar values and pass them to CustomSidebarManager.preview. Handlers return
 * 0 on failure, Command.SINGLE_SUCCESS on success, and list returns the sidebar count.
 */
package net.sytetor.customsidebars;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ComponentArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class CustomSidebarCommands {
	/**
	 * Used for suggestions, and by contains as the full set of accepted themes in setTheme and
	 * previewTheme. The theme argument is a free word, so this check is what rejects names not
	 * listed here.
	 */
	private static final String[] THEMES = {"military_classic", "military_modern", "technological", "emergency_red", "rpg_souls"};
	/**
	 * Only feeds suggestions; the layer name is actually accepted or rejected by SidebarLayer.byId
	 * in setLayer.
	 */
	private static final String[] LAYERS = {"event", "mission", "server", "debug"};
	/**
	 * Only feeds suggestions; the anchor name is accepted or rejected by SidebarAnchor.byId in
	 * setAnchor.
	 */
	private static final String[] ANCHORS = {"top_right", "middle_right", "bottom_right"};
	/**
	 * Only feeds suggestions; style() turns any name that TextStyle.byId does not know into NORMAL
	 * instead of rejecting it.
	 */
	private static final String[] STYLES = {"normal", "muted", "accent", "warning", "critical", "section"};

	private CustomSidebarCommands() {}

	/**
	 * Entry point for the command registration event; it passes the event's dispatcher to the
	 * overload below.
	 */
	public static void register(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	/**
	 * Every branch that names an existing sidebar uses an argument called "id", so the handlers
	 * can all read it with id(context, "id"). The add branch builds its own id argument without
	 * suggestions, since it names a sidebar that may not exist yet. show and hide take the id and
	 * then the targets.
	 */
	private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("cssidebar")
				.requires(source -> source.m_6761_(2))
				.then(Commands.m_82127_("add").then(Commands.m_82129_("id", ResourceLocationArgument.m_106984_()).then(Commands.m_82129_("title", ComponentArgument.m_87114_()).executes(context -> add(context.getSource(), id(context, "id"), ComponentArgument.m_87117_(context, "title"))))))
				.then(Commands.m_82127_("remove").then(sidebarIdArgument().executes(context -> remove(context.getSource(), id(context, "id")))))
				.then(Commands.m_82127_("clear").executes(context -> clear(context.getSource())))
				.then(Commands.m_82127_("list").executes(context -> list(context.getSource())))
				.then(Commands.m_82127_("info").then(sidebarIdArgument().executes(context -> info(context.getSource(), id(context, "id")))))
				.then(Commands.m_82127_("set").then(setArgument()))
				.then(Commands.m_82127_("show").then(sidebarIdArgument().then(Commands.m_82129_("targets", EntityArgument.m_91470_()).executes(context -> show(context.getSource(), id(context, "id"), EntityArgument.m_91477_(context, "targets"))))))
				.then(Commands.m_82127_("hide").then(sidebarIdArgument().then(Commands.m_82129_("targets", EntityArgument.m_91470_()).executes(context -> hide(context.getSource(), id(context, "id"), EntityArgument.m_91477_(context, "targets"))))))
				.then(lineArgument())
				.then(Commands.m_82127_("preview").then(sidebarIdArgument().executes(context -> preview(context.getSource(), id(context, "id")))))
				.then(Commands.m_82127_("preview-theme").then(Commands.m_82129_("theme", StringArgumentType.word()).suggests((context, builder) -> SharedSuggestionProvider.m_82967_(THEMES, builder)).executes(context -> previewTheme(context.getSource(), StringArgumentType.getString(context, "theme")))))
				.then(Commands.m_82127_("debug").executes(context -> debug(context.getSource()))));
	}

	/**
	 * Attaches one literal per property under the id argument, so the id is parsed before the
	 * property name. The numeric arguments carry their bounds, such as -500..500 for offsets and
	 * MIN_WIDTH..MAX_WIDTH for width. An out-of-range value therefore fails while parsing and
	 * never reaches the setter. Changes made through set send no message on success.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> setArgument() {
		return sidebarIdArgument()
				.then(Commands.m_82127_("title").then(Commands.m_82129_("title", ComponentArgument.m_87114_()).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setTitle(ComponentArgument.m_87117_(context, "title"))))))
				.then(Commands.m_82127_("theme").then(Commands.m_82129_("theme", StringArgumentType.word()).suggests((context, builder) -> SharedSuggestionProvider.m_82967_(THEMES, builder)).executes(context -> setTheme(context.getSource(), id(context, "id"), StringArgumentType.getString(context, "theme")))))
				.then(Commands.m_82127_("priority").then(Commands.m_82129_("priority", IntegerArgumentType.integer()).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setPriority(IntegerArgumentType.getInteger(context, "priority"))))))
				.then(Commands.m_82127_("layer").then(Commands.m_82129_("layer", StringArgumentType.word()).suggests((context, builder) -> SharedSuggestionProvider.m_82967_(LAYERS, builder)).executes(context -> setLayer(context.getSource(), id(context, "id"), StringArgumentType.getString(context, "layer")))))
				.then(Commands.m_82127_("order").then(Commands.m_82129_("order", IntegerArgumentType.integer()).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setOrder(IntegerArgumentType.getInteger(context, "order"))))))
				.then(Commands.m_82127_("exclusive").then(Commands.m_82129_("exclusive", BoolArgumentType.bool()).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setExclusive(BoolArgumentType.getBool(context, "exclusive"))))))
				.then(Commands.m_82127_("visible").then(Commands.m_82129_("visible", BoolArgumentType.bool()).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setVisible(BoolArgumentType.getBool(context, "visible"))))))
				.then(Commands.m_82127_("global").then(Commands.m_82129_("global", BoolArgumentType.bool()).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setGlobal(BoolArgumentType.getBool(context, "global"))))))
				.then(Commands.m_82127_("players").then(Commands.m_82129_("targets", EntityArgument.m_91470_()).executes(context -> setPlayers(context.getSource(), id(context, "id"), EntityArgument.m_91477_(context, "targets")))))
				.then(Commands.m_82127_("clear_players").executes(context -> set(context.getSource(), id(context, "id"), CustomSidebar::clearPlayers)))
				.then(Commands.m_82127_("hide_vanilla").then(Commands.m_82129_("hide", BoolArgumentType.bool()).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setHideVanilla(BoolArgumentType.getBool(context, "hide"))))))
				.then(Commands.m_82127_("anchor").then(Commands.m_82129_("anchor", StringArgumentType.word()).suggests((context, builder) -> SharedSuggestionProvider.m_82967_(ANCHORS, builder)).executes(context -> setAnchor(context.getSource(), id(context, "id"), StringArgumentType.getString(context, "anchor")))))
				.then(Commands.m_82127_("offset_x").then(Commands.m_82129_("offset", IntegerArgumentType.integer(-500, 500)).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setOffsetX(IntegerArgumentType.getInteger(context, "offset"))))))
				.then(Commands.m_82127_("offset_y").then(Commands.m_82129_("offset", IntegerArgumentType.integer(-500, 500)).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setOffsetY(IntegerArgumentType.getInteger(context, "offset"))))))
				.then(Commands.m_82127_("width").then(Commands.m_82129_("width", IntegerArgumentType.integer(CustomSidebar.MIN_WIDTH, CustomSidebar.MAX_WIDTH)).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setWidth(IntegerArgumentType.getInteger(context, "width"))))))
				.then(Commands.m_82127_("scale").then(Commands.m_82129_("scale", FloatArgumentType.floatArg(CustomSidebar.MIN_SCALE, CustomSidebar.MAX_SCALE)).executes(context -> set(context.getSource(), id(context, "id"), sidebar -> sidebar.setScale(FloatArgumentType.getFloat(context, "scale"))))));
	}

	/**
	 * In line remove, the index bound 1..MAX_LINES is enforced at parse time. Whether that index
	 * exists in the sidebar is left to CustomSidebar.removeLine.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> lineArgument() {
		return Commands.m_82127_("line")
				.then(Commands.m_82127_("add").then(addLineTargetArgument()))
				.then(Commands.m_82127_("remove").then(sidebarIdArgument().then(Commands.m_82129_("index", IntegerArgumentType.integer(1, CustomSidebar.MAX_LINES)).executes(context -> removeLine(context.getSource(), id(context, "id"), IntegerArgumentType.getInteger(context, "index"))))))
				.then(Commands.m_82127_("clear").then(sidebarIdArgument().executes(context -> clearLines(context.getSource(), id(context, "id")))));
	}

	/**
	 * The line kinds hang off one shared id node. then returns the same builder, so the separate
	 * calls add children to target without chaining.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> addLineTargetArgument() {
		ArgumentBuilder<CommandSourceStack, ?> target = sidebarIdArgument();
		target.then(textLineArgument());
		target.then(scoreLineArgument());
		target.then(timerLineArgument());
		target.then(progressLineArgument());
		target.then(Commands.m_82127_("spacer").executes(context -> addLine(context.getSource(), id(context, "id"), SidebarLine.spacer())));
		return target;
	}

	/**
	 * The style word comes before the text, and the text is parsed as a component argument.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> textLineArgument() {
		return Commands.m_82127_("text").then(styleArgument().then(Commands.m_82129_("text", ComponentArgument.m_87114_()).executes(context -> addLine(context.getSource(), id(context, "id"), SidebarLine.text(ComponentArgument.m_87117_(context, "text"), style(context))))));
	}

	/**
	 * label uses StringArgumentType.string(), so a quoted label can contain spaces. holder and
	 * objective are single words.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> scoreLineArgument() {
		return Commands.m_82127_("score").then(styleArgument().then(Commands.m_82129_("label", StringArgumentType.string()).then(Commands.m_82129_("holder", StringArgumentType.word()).then(Commands.m_82129_("objective", StringArgumentType.word()).executes(context -> addLine(context.getSource(), id(context, "id"), SidebarLine.score(label(context), style(context), StringArgumentType.getString(context, "holder"), StringArgumentType.getString(context, "objective"))))))));
	}

	/**
	 * The two literals differ only in the last flag passed to SidebarLine.timer: false for
	 * "seconds" and true for "ticks".
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> timerLineArgument() {
		return Commands.m_82127_("timer").then(styleArgument().then(Commands.m_82129_("label", StringArgumentType.string()).then(Commands.m_82129_("holder", StringArgumentType.word()).then(Commands.m_82129_("objective", StringArgumentType.word())
				.then(Commands.m_82127_("seconds").executes(context -> addLine(context.getSource(), id(context, "id"), SidebarLine.timer(label(context), style(context), StringArgumentType.getString(context, "holder"), StringArgumentType.getString(context, "objective"), false))))
				.then(Commands.m_82127_("ticks").executes(context -> addLine(context.getSource(), id(context, "id"), SidebarLine.timer(label(context), style(context), StringArgumentType.getString(context, "holder"), StringArgumentType.getString(context, "objective"), true))))))));
	}

	/**
	 * Reads two holder and objective pairs, first for the current value and then for the maximum,
	 * and passes them to SidebarLine.progress in that order.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> progressLineArgument() {
		return Commands.m_82127_("progress").then(styleArgument().then(Commands.m_82129_("label", StringArgumentType.string()).then(Commands.m_82129_("current_holder", StringArgumentType.word()).then(Commands.m_82129_("current_objective", StringArgumentType.word()).then(Commands.m_82129_("max_holder", StringArgumentType.word()).then(Commands.m_82129_("max_objective", StringArgumentType.word()).executes(context -> addLine(context.getSource(), id(context, "id"), SidebarLine.progress(label(context), style(context), StringArgumentType.getString(context, "current_holder"), StringArgumentType.getString(context, "current_objective"), StringArgumentType.getString(context, "max_holder"), StringArgumentType.getString(context, "max_objective"))))))))));
	}

	/**
	 * Suggestions call CustomSidebarManager.ids() each time they are requested, so they list the
	 * sidebars present at that moment.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> sidebarIdArgument() {
		return Commands.m_82129_("id", ResourceLocationArgument.m_106984_()).suggests((context, builder) -> SharedSuggestionProvider.m_82926_(CustomSidebarManager.ids(), builder));
	}

	/**
	 * Shared by all line kinds so that style() can read the "style" argument by name.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> styleArgument() {
		return Commands.m_82129_("style", StringArgumentType.word()).suggests((context, builder) -> SharedSuggestionProvider.m_82967_(STYLES, builder));
	}

	private static int add(CommandSourceStack source, ResourceLocation id, Component title) {
		// The limit is checked before getOrCreate so a refused add creates nothing.
		if (!CustomSidebarManager.canCreate(id)) {
			// The message reads MAX_REGISTERED_SIDEBARS directly, so it always matches the limit
			// canCreate enforces.
			source.m_81352_(Component.m_237113_("Custom Sidebars: max registered sidebars reached (" + CustomSidebarManager.MAX_REGISTERED_SIDEBARS + ")."));
			return 0;
		}
		// The title is set, and the data marked dirty, only after the sidebar has been obtained.
		CustomSidebar sidebar = CustomSidebarManager.getOrCreate(id);
		sidebar.setTitle(title);
		CustomSidebarManager.markDirty();
		source.m_288197_(() -> Component.m_237113_("Created sidebar " + id + "."), true);
		return Command.SINGLE_SUCCESS;
	}

	private static int remove(CommandSourceStack source, ResourceLocation id) {
		// The success of the removal comes from the boolean returned by
		// CustomSidebarManager.remove; false is reported as not found.
		if (!CustomSidebarManager.remove(id)) {
			source.m_81352_(Component.m_237113_("Sidebar not found: " + id));
			return 0;
		}
		source.m_288197_(() -> Component.m_237113_("Removed sidebar " + id + "."), true);
		return Command.SINGLE_SUCCESS;
	}

	private static int clear(CommandSourceStack source) {
		// This handler does not call markDirty itself and always returns success.
		CustomSidebarManager.clear();
		source.m_288197_(() -> Component.m_237113_("Cleared all custom sidebars."), true);
		return Command.SINGLE_SUCCESS;
	}

	private static int list(CommandSourceStack source) {
		List<CustomSidebar> sidebars = CustomSidebarManager.sidebars();
		// The header is sent even when no sidebars exist; the command result is then 0.
		source.m_288197_(() -> Component.m_237113_("Custom Sidebars: " + sidebars.size() + " / " + CustomSidebarManager.MAX_REGISTERED_SIDEBARS), false);
		for (CustomSidebar sidebar : sidebars) {
			// sidebar is a fresh final variable in each iteration, so each lambda captures its own
			// element.
			source.m_288197_(() -> Component.m_237113_("- " + sidebar.summary()), false);
		}
		// The result is the count, for example 3 for three registered sidebars, and not
		// SINGLE_SUCCESS.
		return sidebars.size();
	}

	private static int info(CommandSourceStack source, ResourceLocation id) {
		CustomSidebar sidebar = CustomSidebarManager.get(id);
		if (sidebar == null) {
			source.m_81352_(Component.m_237113_("Sidebar not found: " + id));
			return 0;
		}
		// Sends the sidebar summary and then a fixed note on how order is treated.
		source.m_288197_(() -> Component.m_237113_(sidebar.summary()), false);
		source.m_288197_(() -> Component.m_237113_("order is a tie-breaker in v1; multiple sidebars do not stack."), false);
		return Command.SINGLE_SUCCESS;
	}

	// Looks up the sidebar, applies the change and marks the saved data dirty.
	private static int set(CommandSourceStack source, ResourceLocation id, Consumer<CustomSidebar> setter) {
		// Shared by all simple property changes: the setter runs only on a sidebar that exists,
		// and markDirty follows it. A missing id leaves nothing changed and returns 0.
		CustomSidebar sidebar = CustomSidebarManager.get(id);
		if (sidebar == null) {
			source.m_81352_(Component.m_237113_("Sidebar not found: " + id));
			return 0;
		}
		setter.accept(sidebar);
		CustomSidebarManager.markDirty();
		return Command.SINGLE_SUCCESS;
	}

	private static int setTheme(CommandSourceStack source, ResourceLocation id, String theme) {
		// Checked before the lookup, so an unknown theme on a missing id reports the theme error,
		// not the missing sidebar.
		if (!contains(THEMES, theme)) {
			source.m_81352_(Component.m_237113_("Unknown theme: " + theme));
			return 0;
		}
		return set(source, id, sidebar -> sidebar.setTheme(theme));
	}

	private static int setLayer(CommandSourceStack source, ResourceLocation id, String layerName) {
		// A null from byId means the name is unknown; the sidebar is not looked up in that case.
		SidebarLayer layer = SidebarLayer.byId(layerName);
		if (layer == null) {
			source.m_81352_(Component.m_237113_("Unknown layer: " + layerName));
			return 0;
		}
		return set(source, id, sidebar -> sidebar.setLayer(layer));
	}

	private static int setAnchor(CommandSourceStack source, ResourceLocation id, String anchorName) {
		// Same pattern as setLayer: the name is resolved first, and the lookup happens only for a
		// known anchor.
		SidebarAnchor anchor = SidebarAnchor.byId(anchorName);
		if (anchor == null) {
			source.m_81352_(Component.m_237113_("Unknown anchor: " + anchorName));
			return 0;
		}
		return set(source, id, sidebar -> sidebar.setAnchor(anchor));
	}

	/**
	 * Passes the target collection to setPlayers; show and hide below use addPlayers and
	 * removePlayers on the same collection instead.
	 */
	private static int setPlayers(CommandSourceStack source, ResourceLocation id, Collection<ServerPlayer> players) {
		return set(source, id, sidebar -> sidebar.setPlayers(players));
	}

	private static int show(CommandSourceStack source, ResourceLocation id, Collection<ServerPlayer> players) {
		return set(source, id, sidebar -> sidebar.addPlayers(players));
	}

	private static int hide(CommandSourceStack source, ResourceLocation id, Collection<ServerPlayer> players) {
		return set(source, id, sidebar -> sidebar.removePlayers(players));
	}

	/**
	 * Kept apart from set because CustomSidebar.addLine reports a refusal. markDirty runs only
	 * when the line was actually added.
	 */
	private static int addLine(CommandSourceStack source, ResourceLocation id, SidebarLine line) {
		CustomSidebar sidebar = CustomSidebarManager.get(id);
		if (sidebar == null) {
			source.m_81352_(Component.m_237113_("Sidebar not found: " + id));
			return 0;
		}
		if (!sidebar.addLine(line)) {
			source.m_81352_(Component.m_237113_("Cannot add line. Max lines: " + CustomSidebar.MAX_LINES));
			return 0;
		}
		CustomSidebarManager.markDirty();
		return Command.SINGLE_SUCCESS;
	}

	private static int removeLine(CommandSourceStack source, ResourceLocation id, int index) {
		CustomSidebar sidebar = CustomSidebarManager.get(id);
		if (sidebar == null) {
			source.m_81352_(Component.m_237113_("Sidebar not found: " + id));
			return 0;
		}
		// The parse bound already limits index to 1..MAX_LINES; a false here covers an index the
		// sidebar rejects, such as 5 on a sidebar with 3 lines.
		if (!sidebar.removeLine(index)) {
			source.m_81352_(Component.m_237113_("Invalid line index: " + index));
			return 0;
		}
		CustomSidebarManager.markDirty();
		return Command.SINGLE_SUCCESS;
	}

	private static int clearLines(CommandSourceStack source, ResourceLocation id) {
		// Goes through set, so it returns 0 only for a missing id and otherwise succeeds.
		return set(source, id, CustomSidebar::clearLines);
	}

	private static int preview(CommandSourceStack source, ResourceLocation id) {
		// The player is checked before the id, so a source without a player gets the player
		// message even for an unknown id.
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237113_("Preview requires a player source."));
			return 0;
		}
		CustomSidebar sidebar = CustomSidebarManager.get(id);
		if (sidebar == null) {
			source.m_81352_(Component.m_237113_("Sidebar not found: " + id));
			return 0;
		}
		// The stored sidebar is converted with toPacketSidebar, and the preview receives that
		// converted value.
		CustomSidebarManager.preview(player, sidebar.toPacketSidebar());
		source.m_288197_(() -> Component.m_237113_("Previewing " + id + " for 20 seconds."), false);
		return Command.SINGLE_SUCCESS;
	}

	/**
	 * Previews a theme without any registered sidebar: the demo content below is shown in the
	 * requested theme.
	 */
	private static int previewTheme(CommandSourceStack source, String theme) {
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237113_("Preview requires a player source."));
			return 0;
		}
		// The same THEMES check as setTheme, so only listed themes can be previewed.
		if (!contains(THEMES, theme)) {
			source.m_81352_(Component.m_237113_("Unknown theme: " + theme));
			return 0;
		}
		// The demo id is built as "preview:" plus the theme, for example "preview:rpg_souls".
		CustomSidebarManager.preview(player, demoSidebar("preview:" + theme, theme, Component.m_237113_("Theme Preview")));
		source.m_288197_(() -> Component.m_237113_("Previewing theme " + theme + " for 20 seconds."), false);
		return Command.SINGLE_SUCCESS;
	}

	private static int debug(CommandSourceStack source) {
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237113_("Debug overlay requires a player source."));
			return 0;
		}
		// The same report list feeds both the text sent to the source and the overlay.
		List<Component> report = CustomSidebarManager.debugReport(player);
		for (Component line : report) {
			// Each report line is sent as it stands; the overlay built below keeps fewer lines
			// than a long report.
			source.m_288197_(() -> line, false);
		}
		CustomSidebarManager.preview(player, debugSidebar(report));
		return Command.SINGLE_SUCCESS;
	}

	/**
	 * Arguments follow the positional order of the SidebarSyncPacket.Sidebar constructor. The
	 * "debug" and "top_right" strings are entries of LAYERS and ANCHORS. theme has already passed
	 * the THEMES check in previewTheme.
	 */
	private static SidebarSyncPacket.Sidebar demoSidebar(String id, String theme, Component title) {
		return new SidebarSyncPacket.Sidebar(id, title, theme, "debug", 9999, 0, true, true, "top_right", 0, 0, 178, 1.0F, List.of(
				new SidebarSyncPacket.Line("text", Component.m_237113_("OPERATION: BLACKOUT"), "section", 0, 1),
				new SidebarSyncPacket.Line("text", Component.m_237113_("Objective: Defend antenna"), "accent", 0, 1),
				new SidebarSyncPacket.Line("timer", Component.m_237113_("Time"), "warning", 272, 1),
				new SidebarSyncPacket.Line("text", Component.m_237113_("Status: Zone contested"), "critical", 0, 1),
				new SidebarSyncPacket.Line("progress", Component.m_237113_("Progress"), "normal", 62, 100)
		));
	}

	// Only the first 15 report lines fit on the overlay.
	private static SidebarSyncPacket.Sidebar debugSidebar(List<Component> report) {
		// Every kept report line becomes a "text" line with the "muted" style and the trailing
		// values 0 and 1.
		List<SidebarSyncPacket.Line> lines = report.stream().limit(CustomSidebar.MAX_LINES).map(line -> new SidebarSyncPacket.Line("text", line, "muted", 0, 1)).toList();
		// Uses the fixed id "customsidebars:debug" and the "technological" theme, which is one of
		// the THEMES entries.
		return new SidebarSyncPacket.Sidebar("customsidebars:debug", Component.m_237113_("Custom Sidebars Debug"), "technological", "debug", 9999, 0, true, true, "top_right", 0, 0, 210, 0.9F, lines);
	}

	// Unknown style names fall back to NORMAL.
	private static TextStyle style(CommandContext<CommandSourceStack> context) {
		// The style word is never rejected during parsing; this lookup is the only place its value
		// is checked.
		TextStyle style = TextStyle.byId(StringArgumentType.getString(context, "style"));
		return style == null ? TextStyle.NORMAL : style;
	}

	/**
	 * The label is wrapped from the raw string argument, while text lines parse a component
	 * argument instead.
	 */
	private static Component label(CommandContext<CommandSourceStack> context) {
		return Component.m_237113_(StringArgumentType.getString(context, "label"));
	}

	/**
	 * Every id argument in the tree is named "id", so callers pass that name.
	 */
	private static ResourceLocation id(CommandContext<CommandSourceStack> context, String name) {
		return ResourceLocationArgument.m_107011_(context, name);
	}

	/**
	 * A linear scan with case-sensitive String.equals, so "Technological" does not match
	 * "technological". A null value returns false because equals(null) is false.
	 */
	private static boolean contains(String[] values, String value) {
		for (String candidate : values) {
			if (candidate.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
