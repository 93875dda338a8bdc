#!/usr/bin/env python3
"""Makes the art service stand-in's images once (they are committed): for each game of
catalogue.txt, grids (covers) in the three cover families the app asks for (342x482, 512x512,
460x215), a hero (banner, 960x310) and a logo (400x160, transparent): a solid colour per game, a
lighter disc and the game's initial. Pixel Dungeon has no hero and Retro Pinball no logo, so the
catalogue also holds games lacking a kind. Needs only the Python standard library."""
import os, struct, zlib

FONT = {  # 5x7 glyphs, one string of 5 bits per row
    'A': "01110 10001 10001 11111 10001 10001 10001", 'B': "11110 10001 10001 11110 10001 10001 11110",
    'C': "01110 10001 10000 10000 10000 10001 01110", 'D': "11110 10001 10001 10001 10001 10001 11110",
    'E': "11111 10000 10000 11110 10000 10000 11111", 'F': "11111 10000 10000 11110 10000 10000 10000",
    'G': "01110 10001 10000 10111 10001 10001 01111", 'H': "10001 10001 10001 11111 10001 10001 10001",
    'I': "01110 00100 00100 00100 00100 00100 01110", 'J': "00111 00010 00010 00010 00010 10010 01100",
    'K': "10001 10010 10100 11000 10100 10010 10001", 'L': "10000 10000 10000 10000 10000 10000 11111",
    'M': "10001 11011 10101 10101 10001 10001 10001", 'N': "10001 10001 11001 10101 10011 10001 10001",
    'O': "01110 10001 10001 10001 10001 10001 01110", 'P': "11110 10001 10001 11110 10000 10000 10000",
    'Q': "01110 10001 10001 10001 10101 10010 01101", 'R': "11110 10001 10001 11110 10100 10010 10001",
    'S': "01111 10000 10000 01110 00001 00001 11110", 'T': "11111 00100 00100 00100 00100 00100 00100",
    'U': "10001 10001 10001 10001 10001 10001 01110", 'V': "10001 10001 10001 10001 10001 01010 00100",
    'W': "10001 10001 10001 10101 10101 10101 01010", 'X': "10001 10001 01010 00100 01010 10001 10001",
    'Y': "10001 10001 01010 00100 00100 00100 00100", 'Z': "11111 00001 00010 00100 01000 10000 11111",
}
NO_KIND = {"5110": "hero", "5112": "logo"}


def png(path, w, h, pixel):
    raw = bytearray()
    for y in range(h):
        raw.append(0)
        for x in range(w):
            raw.extend(pixel(x, y))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(bytes(raw), 9)) + chunk(b"IEND", b"")
    with open(path, "wb") as f:
        f.write(data)


def picture(w, h, colour, letter, transparent):
    rows = FONT[letter].split()
    size = min(w, h) * 0.6          # glyph height
    cell = size / 7
    gx, gy = (w - cell * 5) / 2, (h - size) / 2
    cx, cy, r2 = w / 2, h / 2, (min(w, h) * 0.45) ** 2
    light = tuple(min(255, c + 70) for c in colour)
    def pixel(x, y):
        col, row = int((x - gx) // cell), int((y - gy) // cell)
        if 0 <= col < 5 and 0 <= row < 7 and x >= gx and y >= gy and rows[row][col] == "1":
            return colour + (255,) if transparent else (255, 255, 255, 255)
        if transparent:
            return (0, 0, 0, 0)
        if (x - cx) ** 2 + (y - cy) ** 2 <= r2:
            return light + (255,)
        return colour + (255,)
    return pixel


here = os.path.dirname(os.path.abspath(__file__))
for line in open(os.path.join(here, "catalogue.txt")):
    line = line.strip()
    if not line or line.startswith("#"):
        continue
    gid, name = line.split(";", 1)
    n = int(gid)
    colour = ((n * 67) % 200 + 30, (n * 131) % 200 + 30, (n * 29) % 200 + 30)
    letter = name.strip()[0].upper()
    out = os.path.join(here, "images", gid)
    os.makedirs(out, exist_ok=True)
    kinds = [("grid", 342, 482), ("grid", 512, 512), ("grid", 460, 215), ("hero", 960, 310), ("logo", 400, 160)]
    for kind, w, h in kinds:
        if NO_KIND.get(gid) == kind:
            continue
        png(os.path.join(out, "%s-%dx%d.png" % (kind, w, h)), w, h, picture(w, h, colour, letter, kind == "logo"))
