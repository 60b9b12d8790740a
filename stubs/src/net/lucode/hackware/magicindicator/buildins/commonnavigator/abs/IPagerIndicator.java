package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Stand-in for MagicIndicator's IPagerIndicator: a mark under the current title, drawn as a view. */
public interface IPagerIndicator {
}
